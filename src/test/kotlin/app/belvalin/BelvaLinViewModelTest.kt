/*
 * Checks that BelvaLinViewModel loads the greeting config from the backend and sends a group
 * message. An empty message shows a toast and makes no sendGroupMsg call. A comma-separated string
 * of ids arrives at the backend as separate ids.
 */
package app.belvalin

import backend.Core
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class BelvaLinViewModelTest {
    @Test fun loadsConfigAndSendsGroupMessage() {
        val backend = freshBackend()
        val vm = BelvaLinViewModel()
        vm.loadGreetConfig()
        await { vm.greetConfig.value != null }
        assertEquals(GreetConfig(10, backend.state<Core>().greetMessages), vm.greetConfig.value)

        vm.sendGroupMessage("", "10002")
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast())
        // Each entry in backend.calls has the request path first. No path ending in sendGroupMsg
        // means nothing was sent.
        assertTrue(backend.calls.none { it.first.endsWith("sendGroupMsg") })

        vm.sendGroupMessage("你好", "10002,10003")
        await { vm.sendResult.value != null }
        assertEquals(true, vm.sendResult.value?.getContentIfNotHandled())
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
        // The string "10002,10003" arrives as a list of two ids.
        assertEquals(Triple(10001, "你好", listOf("10002", "10003")), backend.state<Core>().groupMessages.single())
    }
}
