/*
 * Drives the roller screen from three independent requests, each launched in viewModelScope and
 * published through a private MutableLiveData paired with a read-only LiveData. Roller info is
 * reshaped into nine grid slots before posting, and draw records are posted as returned. A draw
 * posts either the awarded key or an empty string. No call order is enforced between the loaders.
 */
package roller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.RollerDrawRecord
import com.welvidor.ivp.core.api.model.RollerDrawRecordResponse
import com.welvidor.ivp.core.api.model.RollerInfoResponse
import com.welvidor.ivp.core.api.model.RollerPrizeResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import network.ApiHolder
import network.handleError
import network.onSuccess
import network.request
import kotlinx.coroutines.launch

class RollerViewModel : ViewModel() {

    private val mutableRollerInfo = MutableLiveData<RollerInfo>()
    val rollerInfo: LiveData<RollerInfo> = mutableRollerInfo
    private val mutablePrizeKey = MutableLiveData<String>()
    val prizeKey: LiveData<String> = mutablePrizeKey
    private val mutableDrawRecords = MutableLiveData<List<RollerDrawRecord>>()
    val drawRecords: LiveData<List<RollerDrawRecord>> = mutableDrawRecords

    fun loadPrize() {
        viewModelScope.launch {
            val result = requestPrize()
            // Every non-Success result takes the else branch, which posts an empty key before
            // calling handleError, so prizeKey observers receive a value in both branches.
            if (result is HttpResult.Success) {
                mutablePrizeKey.value = result.data.awardInfo.awardKey
            } else {
                mutablePrizeKey.value = ""
                result.handleError()
            }
        }
    }

    fun loadDrawRecords() {
        viewModelScope.launch {
            requestDrawRecords()
                .onSuccess { result ->
                    mutableDrawRecords.value = result.data.list
                }
        }
    }

    /**
     * leftDrawTimes comes straight from remainDrawNum, while awardList goes through
     * buildAwardSlots, which returns nine entries with index 4 null; for example, eight awards
     * fill slots 0-3 and 5-8.
     */
    fun loadRollerInfo() {
        viewModelScope.launch {
            requestRollerInfo()
                .onSuccess { info ->
                    mutableRollerInfo.value = RollerInfo(
                        leftDrawTimes = info.data.remainDrawNum,
                        awardList = buildAwardSlots(info.data.awardList),
                    )
                }
        }
    }

    /**
     * Each request helper builds a fresh body with ApiHolder.createBody() and is public, so a
     * caller can await its HttpResult directly.
     */
    suspend fun requestPrize(): HttpResult<RollerPrizeResponse> {
        return request {
            ApiHolder.api.drawSevenDayAward(ApiHolder.createBody())
        }
    }

    suspend fun requestDrawRecords(): HttpResult<RollerDrawRecordResponse> {
        return request {
            ApiHolder.api.getSevenDayDrawLog(ApiHolder.createBody())
        }
    }

    suspend fun requestRollerInfo(): HttpResult<RollerInfoResponse> {
        return request {
            ApiHolder.api.getSevenDayDrawInfo(ApiHolder.createBody())
        }
    }
}
