/*
 * Builds the exchange screen from a Compose header stacked above a plain FrameLayout that hosts
 * the offers fragment, and one ExchangeViewModel drives both. Switching to withdraw mode shows the
 * withdrawal form in Compose and hides the fragment container. A non-null taxAmount opens a
 * confirmation dialog, and withdraw runs only when that dialog is confirmed. start puts the income
 * model in the intent under "income_info".
 */
package com.welvidor.natives.ivp.income.exchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.base.assistedActivityIntentViewModel
import app.compose.DefaultTopAppBar
import com.welvidor.natives.ivp.income.IncomeModel
import com.yiqizhumeng.tianyan.R
import diamond.exchange.DiamondExchangeOverview
import diamond.exchange.ExchangeFragment
import diamond.exchange.ExchangeStrings
import diamond.exchange.ExchangeViewModel
import diamond.exchange.WithdrawScreen
import diamond.exchange.withdrawTaxScreen
import incomeui.BaseComposeActivity

/**
 * Exchanging diamonds for gold beans (the offers in [ExchangeFragment]) and, where allowed,
 * withdrawing to the Alipay account.
 */
class DiamondExchangeActivity : BaseComposeActivity() {

    /**
     * Built from the activity's intent; getViewModel hands out this same instance.
     */
    private val exchangeViewModel: ExchangeViewModel by assistedActivityIntentViewModel { ExchangeViewModel(it) }

    fun getViewModel(): ExchangeViewModel = exchangeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs a fixed id so the fragment transaction, and the fragment's
        // restoration after the activity is recreated, can find it.
        val offers = FrameLayout(this).apply { id = R.id.exchange_offers }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ComposeView(context).apply { setContent { ExchangePage(exchangeViewModel, offers) { finish() } } })
            // A height of zero with weight 1 lets the offers fill whatever height the Compose
            // header leaves.
            addView(offers, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(offers.id, ExchangeFragment.newInstance()).commit()
        }
    }

    companion object {
        fun start(context: Context, model: IncomeModel) {
            context.startActivity(Intent(context, DiamondExchangeActivity::class.java).putExtra("income_info", model))
        }
    }
}

/** The overview, the exchange/withdraw switch and, in withdraw mode, the withdrawal; [offers] shows otherwise. */
@Composable
private fun ExchangePage(vm: ExchangeViewModel, offers: View, onBack: () -> Unit) {
    DefaultTopAppBar(title = "钻石转银币", onNavigationBack = onBack) {
        Column {
            DiamondExchangeOverview(vm.incomeState, vm.withdrawMode, vm.zfbDialogOpen, vm.zfbAccount, vm::saveZfbAccount)
            // The exchange/withdraw switch is shown only when withdrawal is allowed.
            if (vm.incomeState.value.canWithdraw) {
                Row {
                    for ((label, mode) in listOf(ExchangeStrings.goldBeanLabel to false, ExchangeStrings.withdrawLabel to true)) {
                        Text(
                            text = label,
                            color = if (vm.withdrawMode.value == mode) Color(0xFFFC5471) else Color(0xFF6D7278),
                            modifier = Modifier.clickable { vm.withdrawMode.value = mode }.padding(16.dp),
                        )
                    }
                }
            }
            if (vm.withdrawMode.value) {
                WithdrawScreen(vm.minWithdraw.value, vm.amountText, { vm.amountText.value = it }, vm::prepareWithdraw)
            }
        }
    }
    // Setting taxAmount opens the tax dialog; dismissing or cancelling it clears the value, and
    // confirming calls withdraw.
    vm.taxAmount.value?.let { amount ->
        Dialog(onDismissRequest = { vm.taxAmount.value = null }) {
            withdrawTaxScreen(amount, onConfirm = vm::withdraw, onCancel = { vm.taxAmount.value = null })
        }
    }
    val withdrawMode = vm.withdrawMode.value
    // The fragment container is a View outside Compose, so its visibility is set after each
    // composition; reading withdrawMode above makes this run again on every switch.
    SideEffect { offers.visibility = if (withdrawMode) View.GONE else View.VISIBLE }
}
