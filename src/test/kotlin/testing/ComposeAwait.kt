package testing

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [text] is on screen. */
fun ComposeTestRule.awaitText(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Launches the activity that [start] (the app's own start function) asks for. */
fun <A : Activity> launchStarted(start: (Context) -> Unit): ActivityScenario<A> {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    start(app)
    return ActivityScenario.launch(shadowOf(app).nextStartedActivity)
}
