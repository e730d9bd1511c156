/*
 * Holds the income page's figures as Compose state. They start from the IncomeModel saved under
 * "income_info", or from zeros with withdrawal off. refresh replaces them with the server's
 * withdraw info. On a failed refresh, handle shows the error and the state keeps its last value.
 */
package incomeui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.IncomeExchangeAndWithdrawInfoResponse
import com.welvidor.natives.ivp.income.IncomeModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request

/** The income page's figures: first those the page was started with, then the server's. */
class IncomeViewModel @AssistedInject constructor(@Assisted handle: SavedStateHandle) : ViewModel() {

    private val state = mutableStateOf(handle.get<IncomeModel>("income_info") ?: IncomeModel(0, 0, false))
    /**
     * Exposed read-only, so only refresh and the initial value ever set it.
     */
    val uiState: State<IncomeModel> = state

    fun refresh() {
        // Launched in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch { requestIncomeInfo().handle { state.value = it.data.toIncomeModel() } }
    }

    @AssistedFactory
    interface Factory {
        fun create(handle: SavedStateHandle): IncomeViewModel
    }
}

/**
 * request turns a reply without data into a Failure, which handle then shows.
 */
suspend fun requestIncomeInfo() = request { ApiHolder.api.getWithdrawInfo(ApiHolder.createBody()) }

/**
 * The IncomeModel takes diamondAmount, rate and canWithdraw in that order.
 */
fun IncomeExchangeAndWithdrawInfoResponse.toIncomeModel() = IncomeModel(diamondAmount, rate, canWithdraw)
