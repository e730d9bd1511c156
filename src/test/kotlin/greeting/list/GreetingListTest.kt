/*
 * Covers the greeting list host, where the activity holds one GreetingListFragment that embeds a
 * GreetingPageFragment in its container. The tests check the page type, the toolbar's back button,
 * the row built from a saved greeting, the custom-invite prompt and the manual greeting call. The
 * saved-greeting row and the manual greeting are checked against the backend's GiftState.
 */
package greeting.list

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import backend.GiftState
import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.rongim.R
import com.welvidor.rongim.greeting.GreetingActivity
import greeting.CustomGreetingActivity
import greeting.page.GreetingPageFragment
import greeting.page.GreetingType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class GreetingListTest {
    private fun openList() = Robolectric.buildActivity(GreetingActivity::class.java).setup().get()

    @Test fun listShowsOutOfRoomGreetingsAndBackFinishes() {
        val activity = openList()
        val list = activity.supportFragmentManager.fragments.single() as GreetingListFragment
        val page = list.childFragmentManager.findFragmentById(R.id.greeting_list_container) as GreetingPageFragment
        // The page embedded by default is the out-of-room type.
        assertEquals(GreetingType.OUT_ROOM_GREETING.value, page.type)
        val toolbar = list.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test fun pageListsTheSavedGreetingOfItsType() {
        freshBackend().state<GiftState>().greetings[10001] = GiftState.Greeting("常来聊天", "http://img/1.png", "http://audio/1.mp3", 8, 1)
        val list = openList().supportFragmentManager.fragments.single() as GreetingListFragment
        // The page's root is a ViewGroup whose first child holds one view per greeting.
        val page = list.childFragmentManager.findFragmentById(R.id.greeting_list_container)!!.requireView() as ViewGroup
        val items = page.getChildAt(0) as ViewGroup
        await { items.childCount == 1 }
        // A row joins the content, image url and audio url with newlines, then adds the duration 8
        // followed by a double quote.
        assertEquals("常来聊天\nhttp://img/1.png\nhttp://audio/1.mp3 8\"", (items.getChildAt(0) as TextView).text.toString())
    }

    @Test fun customInvitePromptOpensTheEditorOrCloses() {
        val activity = openList()
        // Shows the prompt afresh, checks its message and presses [button]. It then idles the main
        // looper so the dismissal runs before isShowing is read.
        fun prompt(button: Int): AlertDialog {
            showCustomInviteDialog(activity)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("需要完成上传自定义招呼才能使用哦~", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.getButton(button).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isShowing)
            return dialog
        }
        prompt(DialogInterface.BUTTON_NEGATIVE)
        // nextStartedActivity removes what it returns, so the check after the positive button sees
        // only the editor that button started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        prompt(DialogInterface.BUTTON_POSITIVE)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CustomGreetingActivity::class.java.name, started.component?.className)
    }

    @Test fun manualGreetingReachesTheUser() {
        val state = freshBackend().state<GiftState>()
        // runBlocking waits for the suspend call, after which the backend lists peer 10002 among
        // its manual greetings.
        assertTrue(runBlocking { GreetingRepository().sendManualGreeting("10002") } is HttpResult.Success)
        assertEquals(listOf(10002), state.manualGreetings)
    }
}
