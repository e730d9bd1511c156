/*
 * Opens CharmActivity with user 10001's charm set to 450 on the fake backend. It then checks the
 * level, the amount still missing, the next level, the gift section and the progress bar.
 */
package charm

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import backend.ProfileState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.awaitText
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class CharmScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun showsTheLevelTheProgressAndWhatIsStillMissing() {
        freshBackend().state<ProfileState>().charm[10001] = 450
        Robolectric.buildActivity(CharmActivity::class.java).setup()
        rule.awaitText("魅力等级 3")
        listOf("小雨", "距离升级还差：150", "Lv.4", "收到礼物").forEach { rule.onNodeWithText(it).assertExists() }
        // The bar should read 0.75 of the range 0..1, which equals 450 / (450 + 150): current
        // charm over the total needed to reach Lv.4.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.75f, 0f..1f))).assertExists()
    }
}
