package app.recharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.pay.PayType
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelpay.PayReq
import event.Event
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request

/**
 * A payment in progress: the WeChat request or the Alipay order it hands to the activity, and
 * whether it went through.
 */
open class RechargeViewModel : app.wallet.RechargeViewModel() {
    protected val wxPayData = MutableLiveData<Event<BaseReq>>()
    val wxPayEvent: LiveData<Event<BaseReq>> = wxPayData

    protected val zfbPayData = MutableLiveData<Event<String>>()
    val zfbPayEvent: LiveData<Event<String>> = zfbPayData

    private val rechargeSuccessData = MutableLiveData(false)
    val rechargeSuccessEvent: LiveData<Boolean> = rechargeSuccessData

    /** Creates the order on the server, then hands WeChat's pay request or Alipay's order string to the activity. */
    fun createOrder(payType: Int, amount: Int, orderType: Int, levelId: Int) {
        viewModelScope.launch {
            showLoading()
            val params = mapOf("payType" to payType, "amount" to amount, "orderType" to orderType, "levelId" to levelId)
            val result = request { ApiHolder.api.createOrder(ApiHolder.createBody(params)) }
            hideLoading()
            result.handle { (order) ->
                if (payType == PayType.WX.code) {
                    wxPayData.value = Event(PayReq().apply {
                        appId = order.appId
                        partnerId = order.partnerId
                        prepayId = order.prepayId
                        packageValue = order.packageValue
                        nonceStr = order.nonceStr
                        timeStamp = order.timeStamp
                        sign = order.sign
                    })
                } else {
                    zfbPayData.value = Event(order.orderInfo)
                }
            }
        }
    }

    /** Alipay's result string: resultStatus 9000 means paid. */
    fun onAliPayResult(result: String) {
        val status = Regex("resultStatus=\\{?(\\d+)").find(result)?.groupValues?.get(1)
        if (status == "9000") rechargeSuccessData.value = true
    }

    fun finishRecharge() {
        rechargeSuccessData.value = false
    }
}
