/*
 * Drives the real-name screen under Robolectric against a fresh backend, whose RealNames state the
 * tests read directly. Each test builds the activity, waits for the initial status text, fills the
 * name and card fields and clicks submit. The first test uploads both card photos through
 * pickPhoto before submitting; the second submits without them. The outcome is checked in three
 * places: the status text, the view model's one-shot submit event, and what the backend stored for
 * user 10001.
 */
package com.welvidor.natives.ivp.mainpage.realname

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import backend.RealNameApplication
import backend.RealNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RealNameActivityTest {
    /**
     * Answers the picker that a photo button opens. The click must come first so that
     * nextStartedActivityForResult holds its request, and the result is returned with that same
     * intent so the activity can match it. The temp file's content is the given text, which the
     * first test later reads back from the uploaded URL. The button's text changing marks the
     * upload as finished.
     */
    private fun RealNameActivity.pickPhoto(button: Button, bytes: String) {
        button.performClick()
        val photo = File.createTempFile("photo", ".jpg").apply { writeText(bytes) }
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        await { button.text == "已上传" }
    }

    @Test fun photosUploadedAndTheApplicationSubmittedGoUnderReview() {
        val state = freshBackend().state<RealNames>()
        val screen = Robolectric.buildActivity(RealNameActivity::class.java).setup().get()
        await { screen.status.text == "未认证" }
        screen.pickPhoto(screen.front, "front")
        // imageUrl holds only the latest upload, so it is read right after each pick. Reading it
        // after both picks would give the back photo's URL twice.
        val front = screen.viewModel.imageUrl.value!!
        screen.pickPhoto(screen.back, "back")
        val back = screen.viewModel.imageUrl.value!!
        // Fetching the returned URL shows that the upload kept the picked file's content.
        assertEquals("back", java.net.URL(back).readText())
        screen.name.setText("张三")
        screen.cardId.setText("11010519491231002X")
        screen.submit.performClick()
        await { screen.status.text == "审核中" }
        // The stored application must carry the exact URLs the view model reported, front first
        // and back second, under user 10001.
        assertEquals(RealNameApplication("张三", "11010519491231002X", front, back), state.applications[10001])
        assertEquals(true, screen.viewModel.submitSuccessEvent.value?.peekContent())
    }

    @Test fun anApplicationWithoutPhotosIsRefusedWithTheServersMessage() {
        val state = freshBackend().state<RealNames>()
        val screen = Robolectric.buildActivity(RealNameActivity::class.java).setup().get()
        await { screen.status.text == "未认证" }
        screen.name.setText("张三")
        screen.cardId.setText("11010519491231002X")
        screen.submit.performClick()
        await { ShadowToast.getTextOfLatestToast() == "请上传身份证正反面照片" }
        // The refusal comes from the server and surfaces only as a toast. The status text stays as
        // it was, no submit event is posted, and no status is recorded for 10001.
        assertEquals("未认证", screen.status.text)
        assertNull(screen.viewModel.submitSuccessEvent.value)
        assertNull(state.status[10001])
    }
}
