/*
 * Open base view model with a loading flag set by showLoading and hideLoading, and an insufficient
 * flag that onInsufficientComplete resets to false.
 */
package app.wallet

import androidx.lifecycle.LiveData
import lifecycle.BaseViewModel
import lifecycle.MutableLiveValue

open class RechargeViewModel : BaseViewModel() {
    val loading = MutableLiveValue<Boolean>()

    var _insufficient = MutableLiveValue<Boolean>()
    val insufficient: LiveData<Boolean> = _insufficient

    fun showLoading() {
        loading.postValue(true)
    }

    fun hideLoading() {
        loading.postValue(false)
    }

    fun onInsufficientComplete() {
        _insufficient.postValue(false)
    }
}
