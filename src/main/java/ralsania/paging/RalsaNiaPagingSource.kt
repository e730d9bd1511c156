/*
 * Supplies pages of another user's state entries to the Paging library and loads only forward, by
 * page number. Both initial and later loads post LOADING, build a body with page size, page number
 * and the target user id, and subscribe an observer to getOtherStateList. The observer converts
 * the list, derives the next key from totalPages and posts DONE, or posts ERROR on failure.
 * Observers follow progress through loadState.
 */
package ralsania.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import api.ApiService
import com.welvidor.ivp.core.api.model.StateListResponse
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.ApiHolder
import ralsania.ui.LoadState
import observer.ApiObserver
import transformer.ResponseTransformer
import java.util.HashMap

internal class RalsaNiaPagingSource(
    private val viewModelScope: CoroutineScope,
    private val networkService: ApiService,
    private val targetUserId: Int
) : PageKeyedDataSource<Int, RalsaNia>() {
    /**
     * Updated with postValue, so background callbacks reach observers on the main thread, and
     * rapid posts may collapse to the latest.
     */
    var loadState = MutableLiveData<LoadState>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, RalsaNia>
    ) {
        postLoadState(LoadState.LOADING)
        val initMap = HashMap<String, Any>()
        initMap["pageSize"] = params.requestedLoadSize
        // The first request is always page 1, so the next key given to Paging is 2.
        initMap["pageNo"] = 1
        initMap["userId"] = targetUserId
        networkService.getOtherStateList(ApiHolder.createBody(initMap))
            .compose(ResponseTransformer())
            .subscribe(LoadInitialSubscriber(callback))
    }

    // Pages are only loaded forward
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, RalsaNia>
    ) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, RalsaNia>) {
        postLoadState(LoadState.LOADING)
        val map = HashMap<String, Any>()
        map["pageSize"] = params.requestedLoadSize
        map["pageNo"] = params.key
        map["userId"] = targetUserId
        networkService.getOtherStateList(ApiHolder.createBody(map))
            .compose(ResponseTransformer())
            .subscribe(LoadAfterSubscriber(params, callback))
    }


    inner class LoadInitialSubscriber(
        private val callback: LoadInitialCallback<Int, RalsaNia>
    ) : ApiObserver<StateListResponse>() {
        override fun onNext(response: StateListResponse) {
            postLoadState(LoadState.DONE)
            val nextKey =
                when {
                    // Example: totalPages 3 gives next key 2, while totalPages 1 or 0 gives null
                    // and paging stops after one page.
                    response.totalPages > 1 -> 2
                    else -> null
                }
            callback.onResult(toRalsaNiaList(response.list), null, nextKey)
        }

        override fun onError(e: Throwable) {
            // The base error handling runs in a coroutine on the view-model scope, and ERROR is
            // posted without waiting for it.
            viewModelScope.launch {
                super.onError(e)
            }
            postLoadState(LoadState.ERROR)
        }
    }

    inner class LoadAfterSubscriber(
        private val params: LoadParams<Int>,
        private val callback: LoadCallback<Int, RalsaNia>
    ) : ApiObserver<StateListResponse>() {
        override fun onNext(response: StateListResponse) {
            postLoadState(LoadState.DONE)
            val nextKey =
                if (response.totalPages > params.key) {
                    params.key + 1
                } else {
                    null
                }
            callback.onResult(toRalsaNiaList(response.list), nextKey)
        }

        override fun onError(e: Throwable) {
            viewModelScope.launch {
                super.onError(e)
            }
            postLoadState(LoadState.ERROR)
        }
    }

    private fun postLoadState(state: LoadState) {
        loadState.postValue(state)
    }
}
