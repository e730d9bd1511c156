package app.about

import android.app.Application
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import navigation.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.freshBackend
import testing.launchStarted

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val links = "天眼《用户注册协议》和《用户隐私协议》"

    /** Taps the first character of [part] in the agreement line; gives the address of the page it opened, if any. */
    private fun tap(part: String): String? {
        val node = rule.onNodeWithText(links)
        val layout = mutableListOf<TextLayoutResult>()
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        val box = layout[0].getBoundingBox(links.indexOf(part))
        node.performTouchInput { click(Offset(box.left + box.width / 4, box.center.y)) }
        return shadowOf(app).nextStartedActivity?.getStringExtra(WebActivity.EXTRA_URL)
    }

    @Test fun showsVersionAndOpensEachAgreementInTheWebPage() {
        val backend = freshBackend()
        launchStarted<AboutActivity> { AboutActivity.start(it) }.use {
            rule.onNodeWithText("版 本：5.0.1.3").assertExists()
            rule.onNodeWithText("Copyright © 2025 天眼 All Rights Reserved").assertExists()
            assertEquals(backend.baseUrl + "files/user_regist_protocol.html", tap("《用户注册协议》"))
            assertNull(tap("和"))
            val page = Robolectric.buildActivity(WebActivity::class.java, WebActivity.intent(app, tap("《用户隐私协议》")!!)).setup().get()
            val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(backend.baseUrl + "files/user_privacy_protocol.html", shadowOf(web).lastLoadedUrl)
        }
    }
}
