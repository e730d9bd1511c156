/*
 * Fetches the pay configuration in viewModelScope and exposes one read-only flag for WeChat and
 * one for Alipay. The flags change only inside the handle block, so both stay false until a reply
 * gets there.
 */
package com.welvidor.natives.ivp.common.pay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request

/** Which payment ways the server has open (/v1/vip/getPayConfig); both closed until it answers. */
class PayWayViewModel : ViewModel() {
    /**
     * Private mutable holders sit behind public LiveData, so only this view model sets the flags.
     */
    private val wxOpen = MutableLiveData(false)
    val wxPayOpen: LiveData<Boolean> = wxOpen
    private val zfbOpen = MutableLiveData(false)
    val zfbPayOpen: LiveData<Boolean> = zfbOpen

    fun requestPayWays() {
        viewModelScope.launch {
            request { ApiHolder.api.getPayConfig(ApiHolder.createBody()) }.handle {
                wxOpen.value = it.data.wxPayOpen
                zfbOpen.value = it.data.zfbPayOpen
            }
        }
    }
}
