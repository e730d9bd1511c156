/*
 * Tests DiamondExchangeActivity for user 10001, checking the backend's Income wallet or its
 * recorded calls after each action. The actions are exchanging diamonds for gold beans, hiding the
 * offers in withdraw mode, and binding a payout account only when both fields are filled. The last
 * is withdrawing after a tax confirmation. Each refused action shows a toast and leaves the
 * wallet, the records or the calls as they were.
 */
package com.welvidor.natives.ivp.income.exchange

import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.Income
import com.welvidor.natives.ivp.income.IncomeModel
import com.yiqizhumeng.tianyan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.awaitText
import testing.freshBackend
import testing.launchStarted

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h900dp")
class DiamondExchangeActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The zero balances passed in are not what the page shows; the tests wait for the backend's
     * figures instead.
     */
    private fun launch() = launchStarted<DiamondExchangeActivity> { DiamondExchangeActivity.start(it, IncomeModel(0, 0, false)) }

    @Test fun exchangesDiamondsForGoldBeansWithinTheBalance() {
        val wallet = freshBackend().state<Income>().wallet(10001)
        launch().use {
            rule.awaitText("5000金豆")
            // After the first offer the wallet should hold 15000 diamonds and 5000 gold.
            rule.onAllNodesWithText("立即兑换")[0].performClick()
            rule.awaitText("15000")
            assertEquals(15000L to 5000L, wallet.diamond to wallet.gold)

            // The third offer is refused with the balance-too-low toast, and the wallet keeps
            // 15000 diamonds and 5000 gold.
            rule.onAllNodesWithText("立即兑换")[2].performClick()
            await { ShadowToast.getTextOfLatestToast() == "钻石余额不足" }
            assertEquals(15000L to 5000L, wallet.diamond to wallet.gold)
        }
    }

    @Test fun showsTheOffersOnlyOutsideWithdrawMode() {
        freshBackend()
        launch().use { scenario ->
            fun offers(): Int { var shown = 0; scenario.onActivity { shown = it.findViewById<View>(R.id.exchange_offers).visibility }; return shown }
            rule.awaitText("提现")
            rule.onNodeWithText("提现").performClick()
            rule.waitForIdle()
            // Withdraw mode hides the offers, and switching back to the gold-bean tab shows them
            // again.
            assertEquals(View.GONE, offers())
            rule.onNodeWithText("金豆").performClick()
            rule.waitForIdle()
            assertEquals(View.VISIBLE, offers())
        }
    }

    @Test fun bindsTheAlipayAccountOnlyWhenBothFieldsAreFilled() {
        val backend = freshBackend()
        launch().use {
            rule.awaitText("添加收款支付宝账号")
            rule.onNodeWithText("添加收款支付宝账号").performClick()
            rule.onNodeWithText("确认").performClick()
            // Confirming with both fields empty only shows this toast; no saveZfbAccount request
            // is sent.
            assertEquals("请填写支付宝姓名和账号", ShadowToast.getTextOfLatestToast())
            assertTrue(backend.calls.none { it.first.endsWith("saveZfbAccount") })

            // The first text field takes the name and the second the account.
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("张三")
            rule.onAllNodes(hasSetTextAction())[1].performTextInput("zs@example.com")
            rule.onNodeWithText("确认").performClick()
            // Once saved, the entry's title changes from 添加 to 编辑, and the backend wallet holds
            // the name and account typed.
            rule.awaitText("编辑收款支付宝账号")
            val wallet = backend.state<Income>().wallet(10001)
            assertEquals("张三" to "zs@example.com", wallet.zfbName to wallet.zfbAccount)
        }
    }

    @Test fun withdrawsAfterTheTaxConfirmationAndRefusesEmptyOrTooLargeAmounts() {
        val backend = freshBackend()
        val income = backend.state<Income>()
        // The payout account is filled in beforehand, so these withdrawals start with an account
        // already bound.
        val wallet = income.wallet(10001).apply { zfbName = "张三"; zfbAccount = "zs@example.com" }
        launch().use {
            rule.awaitText("提现")
            rule.onNodeWithText("提现").performClick()
            rule.onAllNodesWithText("提现")[1].performClick()
            // Withdrawing with no amount entered shows this toast and goes no further.
            assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast())

            rule.onNode(hasSetTextAction()).performTextInput("50")
            rule.onAllNodesWithText("提现")[1].performClick()
            // For 50 the confirmation shows a tax of 3.00 and a payout of 47.00, which is 6% of
            // 50. Submitting leaves 15000 diamonds and one type 2 record of 5000, which is 50 ×
            // 100 diamonds.
            rule.onNodeWithText("-￥3.00").assertExists()
            rule.onNodeWithText("￥47.00").assertExists()
            rule.onNodeWithText("提交申请").performClick()
            rule.awaitText("15000")
            assertEquals(listOf(2 to 5000L), income.records.map { it.type to it.amount })

            // 300 would need 30000 diamonds, more than the 15000 left. The request is refused, the
            // balance stays, and there is still one record.
            rule.onNode(hasSetTextAction()).performTextInput("300")
            rule.onAllNodesWithText("提现")[1].performClick()
            rule.onNodeWithText("提交申请").performClick()
            await { ShadowToast.getTextOfLatestToast() == "钻石余额不足" }
            assertEquals(15000L to 1, wallet.diamond to income.records.size)
        }
    }
}
