/*
 * Fetches rocket details on demand and publishes the mapped model through LiveData. loadDetail
 * launches a coroutine, requestDetail calls the API, and the result's onSuccess callback maps it
 * into detail.
 */
package rocket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.RocketDetailResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import kotlinx.coroutines.launch
import network.ApiHolder
import network.request
import network.onSuccess

internal class RocketDetailViewModel : ViewModel() {
    private val _detail = MutableLiveData<RocketDetailModel>()
    val detail: LiveData<RocketDetailModel> = _detail

    fun loadDetail() {
        viewModelScope.launch {
            requestDetail().onSuccess {
                // Setting value needs the main thread, which viewModelScope's default dispatcher
                // provides.
                _detail.value = toDetailModel(it.data)
            }
        }
    }

    private suspend fun requestDetail(): HttpResult<RocketDetailResponse> =
        request {
            ApiHolder.api.getRocketDetail(ApiHolder.createBody())
        }
}
