package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request
import util.ToastUtils

/**
 * The WeChat ID the user gives for the WeChat gift, loaded as the screen opens: the account on
 * file and its review status (1 in effect, 3 refused, 4 under review, 5 none yet).
 */
class WxGiftViewModel : ViewModel() {
    private val _wxStatus = MutableLiveData<Int>()
    val wxStatus: LiveData<Int> = _wxStatus
    private val _wxAccount = MutableLiveData<String>()
    val wxAccount: LiveData<String> = _wxAccount

    init {
        viewModelScope.launch {
            request { ApiHolder.api.checkWeiXinStatus(ApiHolder.createBody()) }.handle {
                _wxAccount.value = it.data.account
                _wxStatus.value = it.data.status
            }
        }
    }

    /** Sends [account] for review; an empty one is not sent. */
    fun submitWxAccount(account: String) {
        if (account.isEmpty()) return ToastUtils.show("请输入你的微信号")
        viewModelScope.launch {
            request { ApiHolder.api.bindWeiXin(ApiHolder.createBody(mapOf("account" to account))) }
                .handle { _wxStatus.value = it.data.status }
        }
    }
}
