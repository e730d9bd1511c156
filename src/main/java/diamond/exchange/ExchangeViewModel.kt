/*
 * Holds the Compose state for the exchange page and drives its requests. Construction loads the
 * income info, and show spreads that reply over the balance, payout account, minimum withdrawal
 * and offers; exchanging and withdrawing reload it on success. Withdrawal takes two steps:
 * prepareWithdraw parses the amount into taxAmount, which opens the tax confirmation, and withdraw
 * clears it and submits.
 */
package diamond.exchange

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.IncomeExchangeAndWithdrawInfoResponse
import com.welvidor.natives.ivp.income.IncomeModel
import com.yiqizhumeng.tianyan.R
import incomeui.requestIncomeInfo
import incomeui.toIncomeModel
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request
import util.ToastUtils

/**
 * The exchange page: balances and offers from the server, exchanging diamonds for gold beans,
 * the Alipay payout account and withdrawals.
 */
class ExchangeViewModel(handle: SavedStateHandle) : ViewModel() {
    /**
     * Starts from the income saved under income_info, or from a zero model, until load replaces
     * it.
     */
    val incomeState = mutableStateOf(handle.get<IncomeModel>("income_info") ?: IncomeModel(0, 0, false))
    val withdrawMode = mutableStateOf(false)
    val zfbDialogOpen = mutableStateOf(false)
    val zfbAccount = mutableStateOf(ZfbAccount())
    val amountText = mutableStateOf("")
    /** The amount whose tax is being confirmed, or null when no confirmation is open. */
    val taxAmount = mutableStateOf<Int?>(null)
    /**
     * A default shown until the server's minimum arrives.
     */
    val minWithdraw = mutableStateOf(20)
    private val offers = mutableStateOf(emptyList<DiamondExchangeModel>())

    init {
        load()
    }

    fun getExchangeList(): List<DiamondExchangeModel> = offers.value

    fun load() {
        viewModelScope.launch { requestIncomeInfo().handle { show(it.data) } }
    }

    private fun show(info: IncomeExchangeAndWithdrawInfoResponse) {
        incomeState.value = info.toIncomeModel()
        zfbAccount.value = ZfbAccount(info.zfbName, info.zfbAccount)
        minWithdraw.value = info.minWithdraw
        // Icons follow position and stick at the last one; with six offers, the fifth and sixth
        // both use the fourth icon.
        offers.value = info.exchangeList.mapIndexed { i, offer ->
            DiamondExchangeModel(offer.id, coinIcons[minOf(i, coinIcons.size - 1)], offer.coin, offer.diamond)
        }
    }

    fun exchange(model: DiamondExchangeModel) {
        viewModelScope.launch {
            request { ApiHolder.api.exchangeGold(ApiHolder.createBody(mapOf("id" to model.id))) }.handle {
                ToastUtils.show("兑换成功")
                load()
            }
        }
    }

    fun saveZfbAccount(account: ZfbAccount) {
        if (account.name.isBlank() || account.account.isBlank()) {
            ToastUtils.show("请填写支付宝姓名和账号")
            return
        }
        // The state changes and the dialog closes only once the server accepts the account.
        viewModelScope.launch {
            val params = mapOf("name" to account.name, "account" to account.account)
            request { ApiHolder.api.saveZfbAccount(ApiHolder.createBody(params)) }.handle {
                zfbAccount.value = account
                zfbDialogOpen.value = false
                ToastUtils.show("保存成功")
            }
        }
    }

    /** Opens the tax confirmation for the amount typed. */
    fun prepareWithdraw(text: String) {
        // Whitespace is trimmed before parsing, so " 50 " gives 50, while empty or non-numeric
        // text gives null and only a toast.
        val amount = text.trim().toIntOrNull()
        if (amount == null) {
            ToastUtils.show("请输入提现金额")
            return
        }
        taxAmount.value = amount
    }

    fun withdraw(amount: Int) {
        // The confirmation closes before the request, whether or not the request succeeds.
        taxAmount.value = null
        viewModelScope.launch {
            request { ApiHolder.api.saveWithdraw(ApiHolder.createBody(mapOf("amount" to amount))) }.handle {
                // The typed amount is cleared only on success.
                amountText.value = ""
                ToastUtils.show("提现申请已提交")
                load()
            }
        }
    }

    private companion object {
        val coinIcons = intArrayOf(
            R.drawable.diamond_exchange_coin_1, R.drawable.diamond_exchange_coin_2,
            R.drawable.diamond_exchange_coin_3, R.drawable.diamond_exchange_coin_4,
        )
    }
}
