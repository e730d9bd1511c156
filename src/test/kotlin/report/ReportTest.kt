/*
 * Tests the report form: ReportActivity is launched for a user and filled in by the fill helper.
 * That helper picks a reason, writes a description and supplies proof images through the gallery
 * result. Submitting sends the report to the backend's States. The cases cover opening from the
 * feed, the full form with three images, and refusal when no image is given.
 */
package report

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.PIXEL_PNG
import backend.States
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ralsania.ui.RalsaNiaType
import ralsania.ui.feed
import report.ui.ReportActivity
import report.ui.reportReasons
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")  // the whole form on screen
class ReportTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val proof = Uri.parse("content://gallery/proof.png")

    private fun open(intent: Intent): ReportActivity {
        lateinit var activity: ReportActivity
        // onActivity runs before launch returns, so activity is set by the time it is read.
        ActivityScenario.launch<ReportActivity>(intent).onActivity { activity = it }
        return activity
    }

    /** Picks the second reason, writes a description and picks [images] proof images through the host. */
    private fun fill(activity: ReportActivity, images: Int) {
        // Index 1 is the second reason.
        rule.onAllNodes(isSelectable())[1].performClick()
        rule.onNode(hasSetTextAction()).performTextInput("他一直发广告")
        // Reads of the proof uri return PIXEL_PNG's bytes, so each picked image can be opened and
        // uploaded.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(proof) { PIXEL_PNG.inputStream() }
        repeat(images) { i ->
            rule.onAllNodesWithContentDescription("choose photo")[0].performClick()
            // The photo button starts a picker for a result, and the test answers it with
            // RESULT_OK and the proof uri as data.
            val picked = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(proof))
            // Each upload adds one uploaded-image node, so iteration i waits for i + 1 of them.
            await { rule.onAllNodesWithContentDescription("uploaded image").fetchSemanticsNodes().size == i + 1 }
        }
    }

    @Test fun reportFromTheFeedReachesTheServer() {
        val backend = freshBackend()
        // reportUser on the feed's model starts the report activity, and the application's next
        // started intent reopens it through ActivityScenario.
        feed(RalsaNiaType.NORMAL).reportUser(10003)
        val activity = open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        fill(activity, 1)
        rule.onNodeWithText("举报").performClick()
        await { backend.state<States>().reports.isNotEmpty() }
        // The report names reporter 10001 and reported user 10003.
        assertEquals(listOf(10001, 10003), backend.state<States>().reports.single().run { listOf(userId, reportUserId) })
    }

    @Test fun formUploadsUpToThreeProofImagesAndSendsACompleteReport() {
        val backend = freshBackend()
        val activity = open(ReportActivity.intent(ApplicationProvider.getApplicationContext(), 10002))
        reportReasons.forEach { rule.onNodeWithText(it.content).assertExists() }
        // Text of 141 characters isn't shown whole, so the field caps its length below 141.
        rule.onNode(hasSetTextAction()).performTextInput("长".repeat(141))
        rule.onNodeWithText("长".repeat(141)).assertDoesNotExist()
        fill(activity, 3)
        // After three images the photo button is gone, so three is the limit.
        rule.onAllNodesWithContentDescription("choose photo").assertCountEquals(0)
        rule.onNodeWithText("举报").performClick()
        await { activity.isFinishing }
        val report = backend.state<States>().reports.single()
        // The type is the second reason's content, the one fill picks.
        assertEquals(listOf(10002, "低俗/色情", "他一直发广告"), listOf(report.reportUserId, report.type, report.content))
        assertEquals(3, report.images.size)
        // Each image url lies under the backend's files path, so every proof was uploaded before
        // submitting.
        assertTrue(report.images.all { it.startsWith(backend.baseUrl + "files/") })
    }

    @Test fun reportWithoutProofImageIsRefused() {
        val backend = freshBackend()
        fill(open(ReportActivity.intent(ApplicationProvider.getApplicationContext(), 10002)), 0)
        rule.onNodeWithText("举报").performClick()
        // The toast is read without waiting, so the refusal happens within the click, and no
        // report request is made.
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.calls.none { it.first == "v1/report/user" })
    }
}
