/*
 * Holds the fate-card UI state as LiveData. Any cached FateResponse is shown at once on creation,
 * and requestGardeVel replaces it with the server's answer.
 */
package com.welvidor.natives.ivp.mainpage.fate.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gardevel.data.GardeVelUiState
import com.welvidor.ivp.core.api.model.FateResponse
import fateinfo.FateInfoInMemoryDataSource
import fateinfo.FateInfoUseCase
import kotlinx.coroutines.launch
import network.handle

/** The fate-card dialog's data: the card's privileges and level prices, the kept ones first. */
class GardeVelViewModel(
    private val fateInfoUseCase: FateInfoUseCase,
    fateInfoInMemoryDataSource: FateInfoInMemoryDataSource,
) : ViewModel() {
    private val state = MutableLiveData<GardeVelUiState>()
    val uiState: LiveData<GardeVelUiState> = state

    init {
        // With no cached response, uiState stays empty until requestGardeVel's result arrives.
        fateInfoInMemoryDataSource.fateInfo?.let { show(it) }
    }

    fun requestGardeVel() {
        viewModelScope.launch { fateInfoUseCase().handle { show(it.data) } }
    }

    private fun show(fate: FateResponse) {
        state.value = GardeVelUiState(fate.privileges, fate.levels)
    }
}
