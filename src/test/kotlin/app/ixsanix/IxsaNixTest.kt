/*
 * Drives IxsaNixActivity against a fresh fake backend and checks its ProfileState. The test types
 * an account and submits it, then reads back what the backend stored. The open helper sets the
 * current user and builds the page. It then waits until the page's WxGiftViewModel holds the
 * status the backend has for that user, so every UI action and assertion runs after the first load
 * has arrived.
 */
package app.ixsanix

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import backend.ProfileState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.awaitText
import testing.freshBackend
import user.UserManager
import viewmodel.WxGiftViewModel

@RunWith(RobolectricTestRunner::class)
class IxsaNixTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * One fake backend per test instance; its ProfileState is used both to prepare users and to
     * check what a submission stored.
     */
    private val state = freshBackend().state<ProfileState>()

    /** Opens the page for [userId] and waits until it has the status on file. */
    private fun open(userId: Int): ActivityController<IxsaNixActivity> {
        UserManager.getInstance().userId = userId
        // The expected status is read under the backend's shared lock, the same lock taken when
        // reading its recorded calls at the end of the second test.
        val status = synchronized(Backend.shared()) { state.weChat(userId).status }
        val page = Robolectric.buildActivity(IxsaNixActivity::class.java).setup()
        val viewModel = ViewModelProvider(page.get())[WxGiftViewModel::class.java]
        await { viewModel.wxStatus.value == status }
        return page
    }

    @Test fun theTypedAccountGoesForReview() {
        open(10001)
        rule.onNode(hasSetTextAction()).performTextInput("wx_xiaoyu")
        rule.onNodeWithText("提交").performClick()
        rule.awaitText("审核中")
        assertEquals("wx_xiaoyu", state.weChat(10001).account)
        // After a submission the backend holds the typed account and status 4, the status whose
        // label is 审核中.
        assertEquals(4, state.weChat(10001).status)
    }

    @Test fun onlyANewOrRefusedIdIsSentAndNeverEmpty() {
        // Status 1 should show 已生效 and status 4 should show 审核中, each with the stored account.
        // Clicking either label, and submitting for 10003, must send no bindWeiXin call. 10003 has
        // no stored account.
        for ((userId, status, label) in listOf(Triple(10001, 1, "已生效"), Triple(10002, 4, "审核中"))) {
            state.weChat(userId).apply { this.status = status; account = "wx_$userId" }
            val page = open(userId)
            rule.onNodeWithText("wx_$userId").assertExists()
            rule.onNodeWithText(label).performClick()
            // Each page is paused, stopped and destroyed before the next user's page is built, so
            // the next iteration's text lookups run against its own page.
            page.pause().stop().destroy()
        }
        open(10003)
        rule.onNodeWithText("提交").performClick()
        // With the field empty, submitting only shows this toast; the final check confirms that no
        // bind request reached the backend in the whole test.
        assertEquals("请输入你的微信号", ShadowToast.getTextOfLatestToast())
        assertTrue(synchronized(Backend.shared()) { Backend.shared().calls.none { it.first == "v1/user/bindWeiXin" } })
    }
}
