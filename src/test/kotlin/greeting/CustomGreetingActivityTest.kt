/*
 * Tests the custom greeting editor. It starts with any greeting passed in the intent and replaces
 * it with the one the backend holds for user 10001, unless that one is under review. Edits are
 * saved back to GiftState before the screen finishes.
 */
package greeting

import android.content.Intent
import androidx.core.view.isVisible
import backend.GiftState
import com.welvidor.natives.ivp.common.bean.response.CustomGreetingInfoResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class CustomGreetingActivityTest {
    /**
     * A null greeting still goes through putExtra, so the screen starts with no text.
     */
    private fun open(greeting: CustomGreetingInfoResponse? = null) = Robolectric.buildActivity(CustomGreetingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CustomGreetingActivity::class.java).putExtra("greeting", greeting)).setup().get()

    @Test fun editorShowsTheSavedGreetingAndSubmitsIt() {
        val backend = freshBackend()
        val state = backend.state<GiftState>()
        state.greetings[10001] = GiftState.Greeting("你好", "http://img/1.png", "http://audio/1.mp3", 8, isEdit = 1)
        // the stand-in holds the reply while the screen starts: loading shows over the greeting it was given
        val screen = synchronized(backend) {
            open(CustomGreetingInfoResponse("旧的", "http://audio/0.mp3", 3)).also {
                assertEquals("旧的", it.text.text.toString())
                assertTrue(it.loading.isVisible)
            }
        }
        // Once the lock is released the reply arrives: the saved text replaces the one from the
        // intent and the loading view hides.
        await { screen.text.text.toString() == "你好" }
        assertFalse(screen.loading.isVisible)

        screen.text.setText("常来聊天")
        screen.submit.performClick()
        await { screen.isFinishing }
        // peekContent reads the event without consuming it.
        assertEquals(true, screen.viewModel.submitSuccessEvent.value?.peekContent())
        // The saved greeting keeps the image, the audio and the duration of 8, but its isEdit flag
        // goes from 1 to 0.
        assertEquals(GiftState.Greeting("常来聊天", "http://img/1.png", "http://audio/1.mp3", 8, 0), state.greetings[10001])
    }

    @Test fun aGreetingUnderReviewIsNotShown() {
        // isEdit 0 is the under-review case named by this test; the screen shows a toast instead
        // of the greeting and loads no response.
        freshBackend().state<GiftState>().greetings[10001] = GiftState.Greeting("你好", "", "", 0, isEdit = 0)
        val screen = open()
        await { ShadowToast.getTextOfLatestToast() == "审核中" }
        assertNull(screen.viewModel.response.value)
        assertEquals("", screen.text.text.toString())
        assertFalse(screen.loading.isVisible)
    }
}
