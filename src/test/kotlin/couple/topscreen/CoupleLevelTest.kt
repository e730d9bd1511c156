/*
 * Checks the couple level screen opened for peer 10002. Each test seeds the backend's ProfileState
 * before launching the activity, so the seeded values are what the screen loads and renders.
 */
package couple.topscreen

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.CoupleLevel
import backend.ProfileState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.awaitText
import testing.freshBackend
import testing.launchStarted

@RunWith(RobolectricTestRunner::class)
class CoupleLevelTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val state = freshBackend().state<ProfileState>()

    private fun open() = launchStarted<CoupleLevelActivity> { CoupleLevelActivity.launch(it, 10002) }

    @Test fun showsTheIntimacyTheLevelsAndTheGuide() {
        // Closeness is keyed by the pair of signed-in user 10001 and peer 10002. A value of 350
        // lies in level 3, whose next threshold is 600, which gives the gap of 250 and progress of
        // 350/600 ≈ 0.583.
        state.closeness[10001 to 10002] = 350
        open()
        rule.awaitText("当前心动值：350")
        listOf("Lv.3", "（距下一等级差250）", "Lv.1 初识", "Lv.3 知己 解锁亲密标识").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(350f / 600, 0f..1f))).assertExists()
        // onNode demands exactly one match, so the guide must be the only clickable node; clicking
        // it shows an AlertDialog whose title is then read.
        rule.onNode(hasClickAction()).performClick()
        assertEquals("亲密等级说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test fun aLevelNameNotInItsTitleShowsThePlainTitle() {
        state.coupleLevels[1] = CoupleLevel(2, 100, "好友", "聊天气泡")
        open()
        rule.awaitText("Lv.2 好友")
    }
}
