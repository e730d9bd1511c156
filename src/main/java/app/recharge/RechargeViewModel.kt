package app.recharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.mm.opensdk.modelbase.BaseReq
import event.Event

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

    /** Alipay's result string: resultStatus 9000 means paid. */
    fun onAliPayResult(result: String) {
        val status = Regex("resultStatus=\\{?(\\d+)").find(result)?.groupValues?.get(1)
        if (status == "9000") rechargeSuccessData.value = true
    }

    fun finishRecharge() {
        rechargeSuccessData.value = false
    }
}
