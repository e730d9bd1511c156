/*
 * Robolectric tests of the feedback page against a fresh backend. They cover copying the service
 * QQ number, refusing empty text, and sending typed text once before the page closes. Both submit
 * buttons share one label and are told apart by index, 0 and 1. Each test waits for the page to
 * finish, then checks the feedbacks the backend recorded as (10001, text) pairs.
 */
package app.about

import android.content.ClipboardManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.SettingsState
import config.Config
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend
import testing.launchStarted

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun sendsTheTextOnceThroughCommand1072AndCloses() {
        val backend = freshBackend()
        launchStarted<FeedbackActivity> { FeedbackActivity.start(it) }.use { scenario ->
            lateinit var page: FeedbackActivity
            scenario.onActivity { page = it }
            rule.onNodeWithText("复制客服QQ号").performClick()
            // The copy tap both shows a toast and puts the QQ number on the system clipboard.
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
            assertEquals(Config.SERVICE_QQ, page.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
            val submit = rule.onAllNodesWithText("提交")[0]  // the top bar's
            submit.performClick()
            // An empty submit only shows a toast and sends nothing, as the single recorded entry
            // at the end shows.
            assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast())
            rule.onNode(hasSetTextAction()).performTextInput("希望增加夜间模式")
            synchronized(backend) {  // the stand-in holds the reply: the second tap comes while the first is on its way
                submit.performClick()
                submit.performClick()
            }
            // await polls until the page closes, which happens after the send succeeds.
            await { page.isFinishing }
            assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
            // There is only one entry, although submit was tapped twice while the first send was
            // still in flight.
            assertEquals(listOf(10001 to "希望增加夜间模式"), backend.state<SettingsState>().feedbacks)
        }
    }

    @Test fun theLowerSubmitButtonSendsTheTextToo() {
        val backend = freshBackend()
        launchStarted<FeedbackActivity> { FeedbackActivity.start(it) }.use { scenario ->
            lateinit var page: FeedbackActivity
            scenario.onActivity { page = it }
            rule.onNode(hasSetTextAction()).performTextInput("语音偶尔断开")
            // Index 1 is the second node with that label, the lower submit button.
            rule.onAllNodesWithText("提交")[1].performClick()
            await { page.isFinishing }
            assertEquals(listOf(10001 to "语音偶尔断开"), backend.state<SettingsState>().feedbacks)
        }
    }
}
