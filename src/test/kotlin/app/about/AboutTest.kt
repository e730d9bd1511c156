package app.about

import android.app.Application
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import navigation.WebActivity
import navigation.WebNavigator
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

    @Test fun showsVersionAndEachAgreementOpensItsPage() {
        val backend = freshBackend()
        val app = ApplicationProvider.getApplicationContext<Application>()
        launchStarted<AboutActivity> { AboutActivity.start(it) }.use {
            rule.onNodeWithText("版 本：5.0.1.3").assertExists()
            rule.onNodeWithText("Copyright © 2025 天眼 All Rights Reserved").assertExists()
            // The page a tap at each part opens, looked up as the tap handler does (legacy graphics
            // measure no text, so a real tap can't be aimed at a character).
            val links = "天眼《用户注册协议》和《用户隐私协议》"
            val text = rule.onNodeWithText(links).fetchSemanticsNode().config[SemanticsProperties.Text][0]
            // Looks at the first character of part under both annotation tags. A part with neither
            // tag gives null.
            fun pageAt(part: String) = links.indexOf(part).let { i ->
                (text.getStringAnnotations("PRIVACY URL", i, i) + text.getStringAnnotations("REGISTER URL", i, i)).firstOrNull()?.item
            }
            assertEquals(backend.baseUrl + "files/user_regist_protocol.html", pageAt("《用户注册协议》"))
            // The joining word between the two agreements links to nothing.
            assertNull(pageAt("和"))
            val privacy = pageAt("《用户隐私协议》")!!
            WebNavigator.open(privacy)
            // Robolectric records the intent but does not launch the activity, so the test builds
            // that activity from the recorded intent.
            val page = Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The page's WebView is the first child of the content view.
            val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(backend.baseUrl + "files/user_privacy_protocol.html", shadowOf(web).lastLoadedUrl)
        }
    }
}
