/*
 * Fetches a list of draw records from the API and publishes it to observers through read-only
 * LiveData backed by a private mutable field.
 */
package roller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.MyRollerDrawRecord
import com.welvidor.ivp.core.api.model.MyRollerDrawRecordResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import network.ApiHolder
import network.onSuccess
import network.request
import kotlinx.coroutines.launch

class DrawRecordViewModel : ViewModel() {

    private val mutableRecords = MutableLiveData<List<MyRollerDrawRecord>>()
    val records: LiveData<List<MyRollerDrawRecord>> = mutableRecords

    fun loadRecords() {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared;
        // records is only set inside onSuccess.
        viewModelScope.launch {
            requestDrawRecords()
                .onSuccess { result ->
                    mutableRecords.value = result.data.list
                }
        }
    }

    /**
     * Public and suspending, so a caller can await the raw HttpResult directly instead of
     * observing records.
     */
    suspend fun requestDrawRecords(): HttpResult<MyRollerDrawRecordResponse> {
        return request {
            ApiHolder.api.getSevenDayMineLog(ApiHolder.createBody())
        }
    }
}
