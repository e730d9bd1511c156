/*
 * Drives the roller dialog and the draw-record screen under Robolectric, with the backend reset
 * through freshBackend at the start of each test and user 10001 signed in by default. Each test
 * reads the backend's DrawState directly to check the UI. After a draw, the last entry of wins
 * names the prize that must be selected on the wheel. With no draws left, the click must show an
 * error toast and add no win. The looper is run until the expected text appears, because requests
 * answer on other threads.
 */
package roller

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import backend.DrawState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend

/** Runs the main looper until a node shows [text]. */
private fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) =
    await { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

@RunWith(RobolectricTestRunner::class)
class RollerDialogTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * setup() takes the activity through create, start and resume, so its fragment manager can
     * show the dialog; the activity itself is not kept.
     */
    private fun openRoller() =
        showRollerDialog(Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager)

    @Test fun wheelShowsPrizesAndWinsAndADrawLandsOnThePrizeDrawn() {
        // The state is read after freshBackend because reset replaces every feature's state
        // object, so a reference taken earlier would no longer be the one the routes update.
        val state = freshBackend().state<DrawState>()
        openRoller()
        rule.awaitText("剩余抽奖次数：3")
        rule.onNodeWithText("戒指x1").assertExists()
        rule.onNodeWithText("恭喜 快乐*星抽中戒指x1", substring = true).assertExists()
        rule.onNodeWithText("抽奖").performClick()
        rule.awaitText("剩余抽奖次数：2")
        // The prize is read back from the backend because the draw picks it there; the wheel item
        // with the same name-and-count text must then be the selected one.
        val prize = state.wins.last().prize
        rule.onNodeWithText("${prize.awardName}x${prize.awardNum}").assertIsSelected()
    }

    @Test fun aDrawWithNoneLeftIsRefusedAndTheErrorShown() {
        val state = freshBackend().state<DrawState>()
        // 10001 is the user freshBackend signs in by default, so this empties the signed-in user's
        // draws.
        state.draws[10001] = 0
        openRoller()
        // the count reads 0 before the wheel loads too: wait for the wheel's button
        rule.awaitText("抽奖")
        rule.onNodeWithText("剩余抽奖次数：0").assertExists()
        rule.onNodeWithText("抽奖").performClick()
        await { ShadowToast.getTextOfLatestToast() == "抽奖次数不足" }
        // A backend just reset holds 2 wins, so a size of 2 shows the refused draw recorded
        // nothing.
        assertEquals(2, state.wins.size)
    }

    @Test fun myRecordsListTheUsersOwnDraws() {
        val state = freshBackend().state<DrawState>()
        // The draw is made directly through the view model, blocking, before the activity opens,
        // so the record list already holds it when it loads.
        runBlocking { RollerViewModel().requestPrize() }
        Robolectric.buildActivity(DrawRecordActivity::class.java).setup()
        val prize = state.wins.last().prize
        rule.awaitText("${prize.awardName}x${prize.awardNum}", substring = true)
        // Exactly one node containing "x" means only the draw just made is listed, though the
        // state also holds the earlier wins.
        rule.onAllNodesWithText("x", substring = true).assertCountEquals(1)
    }
}
