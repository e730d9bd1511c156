/*
 * Starts IncomeActivity for user 10001 and checks the diamond balance and its money value. It then
 * changes the balance on the backend and checks that both are reloaded when the page is resumed.
 */
package com.welvidor.natives.ivp.income

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import backend.Income
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitText
import testing.freshBackend
import testing.launchStarted

@RunWith(RobolectricTestRunner::class)
class IncomeActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun showsTheBalanceAndReloadsItOnResume() {
        val backend = freshBackend()
        // The model passed in holds 1800, while the page is expected to show the backend's 20000,
        // so the figures shown come from the backend.
        launchStarted<IncomeActivity> { IncomeActivity.start(it, IncomeModel(1800, 1800, false)) }.use { scenario ->
            rule.awaitText("20000")
            // 20000 diamonds show as 200.00 and, later, 15000 as 150.00: one unit of money per 100
            // diamonds, with two decimals.
            rule.onNodeWithText("200.00").assertExists()
            rule.onNodeWithText("钻石转银币").assertExists()

            backend.state<Income>().wallet(10001).diamond = 15000
            // Dropping to STARTED and back to RESUMED runs onResume again; that is the step
            // expected to reload the balance.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            rule.awaitText("15000")
            rule.onNodeWithText("150.00").assertExists()
        }
    }
}
