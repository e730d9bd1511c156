/*
 * Pages through exchange and withdrawal records into a Compose state list that the screen reads.
 * loadMore fetches page + 1 and appends the rows, guarded by loading and totalPages. retryRemit
 * re-requests a payout, and on success it resets the paging and loads again from page one.
 */
package record

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.ExchangeAndWithdrawRecord
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request
import util.ToastUtils

/** The exchange and withdrawal records, a page at a time. */
class RecordViewModel : ViewModel() {
    val records = mutableStateOf(emptyList<RecordItemModel>())
    /**
     * The last page loaded. totalPages starts at 1 so the first call is allowed.
     */
    private var page = 0
    private var totalPages = 1
    private var loading = false

    /** Loads the next page, if there is one and none is loading. */
    fun loadMore() {
        // At the start page 0 < 1, so page 1 loads. Once page 3 of 3 is in, 3 >= 3 stops further
        // calls.
        if (loading || page >= totalPages) return
        loading = true
        viewModelScope.launch {
            val params = mapOf("page" to page + 1, "pageSize" to PAGE_SIZE)
            request { ApiHolder.api.getExchangeAndWithdrawRecord(ApiHolder.createBody(params)) }.handle {
                page++
                totalPages = it.data.totalPages
                // Assigning a new list, not changing the old one, is what makes Compose notice the
                // change.
                records.value += it.data.list.map(::toItem)
            }
            loading = false
        }
    }

    fun retryRemit(id: String) {
        viewModelScope.launch {
            request { ApiHolder.api.retryRemit(ApiHolder.createBody(mapOf("id" to id))) }.handle {
                ToastUtils.show("已重新申请打款")
                // The state is cleared before loadMore so the list reloads from page 1 with fresh
                // statuses.
                page = 0
                totalPages = 1
                records.value = emptyList()
                loadMore()
            }
        }
    }

    private fun toItem(r: ExchangeAndWithdrawRecord) = RecordItemModel(
        id = r.id,
        needRequest = r.type == 2,
        amount = r.amount,
        level = RecordFormatter.createLevelItem(r.status),
        time = r.time,
        remark = r.remark,
    )

    companion object {
        const val PAGE_SIZE = 10
    }
}
