/*
 * Opens RewardActivity on the fake backend. It checks today's income in a classic view and the
 * first flow's entry. It then checks the three tab titles, and the third tab's entry after that
 * tab is selected.
 */
package com.welvidor.natives.ivp.income.detail

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.google.android.material.tabs.TabLayout
import com.yiqizhumeng.tianyan.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.awaitText
import testing.freshBackend
import testing.launchStarted

@RunWith(RobolectricTestRunner::class)
class RewardActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun showsTodayIncomeAndTheThreeFlows() {
        freshBackend()
        launchStarted<RewardActivity> { RewardActivity.start(it) }.use { scenario ->
            var today: CharSequence = ""
            // The TextView is read inside onActivity on each poll, since the activity is reached
            // only through the scenario and the value arrives after loading.
            await { scenario.onActivity { today = it.findViewById<TextView>(R.id.today_income).text }; today == "300" }
            rule.awaitText("阿杰 私信")
            scenario.onActivity { activity ->
                val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
                assertEquals(listOf("聊天流水", "通话流水", "礼物流水"), (0..2).map { tabs.getTabAt(it)!!.text })
                // Selecting the third tab is expected to show the gift flow, whose entry names the
                // gift and count and shows +100.
                tabs.getTabAt(2)!!.select()
            }
            rule.awaitText("阿杰 玫瑰x2")
            rule.awaitText("+100")
        }
    }
}
