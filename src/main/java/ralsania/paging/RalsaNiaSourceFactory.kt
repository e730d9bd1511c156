package ralsania.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import api.ApiService
import com.welvidor.ivp.core.api.model.StateItem
import com.welvidor.ivp.core.api.model.StateListResponse
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import com.welvidor.natives.ivp.ralsania.paging.toRalsaNia
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import network.ApiHolder
import observer.ApiObserver
import okhttp3.RequestBody
import ralsania.ui.LoadState
import ralsania.ui.RalsaNiaType
import transformer.ResponseTransformer

fun toRalsaNiaList(list: List<StateItem>): List<RalsaNia> = list.map { it.toRalsaNia() }

/** The source a list currently pages from: its loading state, and invalidate to reload from page 1. */
class RalsaNiaSource(private val source: DataSource<*, *>, val state: LiveData<LoadState>) {
    fun invalidate() = source.invalidate()
}

/**
 * Makes the sources of one list type (a [RalsaNiaType] name; unknown names page like OTHER).
 * NORMAL, FOLLOW and MINE page their own lists; USER and OTHER page the states of [userId], DETAIL
 * those of the author of [stateItem]. Each factory serves one type, so every *Source() gives the
 * current source of that type.
 */
class RalsaNiaSourceFactory(
    private val scope: CoroutineScope,
    private val api: ApiService,
    private val stateType: String,
    private val stateItem: RalsaNia?,
    private val userId: Int?,
) : DataSource.Factory<Int, RalsaNia>() {
    private val current = MutableLiveData<RalsaNiaSource>()

    override fun create(): DataSource<Int, RalsaNia> = when (stateType) {
        RalsaNiaType.NORMAL.name -> list(api::getStateList)
        RalsaNiaType.FOLLOW.name -> list(api::getFollowStateList)
        RalsaNiaType.MINE.name -> list(api::getMineStateList)
        RalsaNiaType.DETAIL.name -> user(stateItem?.userId ?: 0)
        else -> user(userId ?: 0)
    }

    private fun list(fetch: (RequestBody) -> Observable<ResponseInfo<StateListResponse?>>) =
        StateListSource(fetch).also { current.postValue(RalsaNiaSource(it, it.loadState)) }

    private fun user(id: Int) =
        RalsaNiaPagingSource(scope, api, id).also { current.postValue(RalsaNiaSource(it, it.loadState)) }

    fun normalSource(): LiveData<RalsaNiaSource> = current
    fun followSource(): LiveData<RalsaNiaSource> = current
    fun userSource(): LiveData<RalsaNiaSource> = current
    fun mineSource(): LiveData<RalsaNiaSource> = current
    fun detailSource(): LiveData<RalsaNiaSource> = current
    fun otherSource(): LiveData<RalsaNiaSource> = current
}

/** Pages one of the lists that need no user (all, followed, mine), 1-based until totalPages. */
internal class StateListSource(
    private val fetch: (RequestBody) -> Observable<ResponseInfo<StateListResponse?>>,
) : PageKeyedDataSource<Int, RalsaNia>() {
    val loadState = MutableLiveData<LoadState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, RalsaNia>) =
        load(1, params.requestedLoadSize) { list, next -> callback.onResult(list, null, next) }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, RalsaNia>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, RalsaNia>) =
        load(params.key, params.requestedLoadSize, callback::onResult)

    private fun load(pageNo: Int, pageSize: Int, onResult: (List<RalsaNia>, Int?) -> Unit) {
        loadState.postValue(LoadState.LOADING)
        fetch(ApiHolder.createBody(mapOf("pageNo" to pageNo, "pageSize" to pageSize)))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<StateListResponse>() {
                override fun onNext(t: StateListResponse) {
                    loadState.value = LoadState.DONE
                    onResult(toRalsaNiaList(t.list), (pageNo + 1).takeIf { it <= t.totalPages })
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadState.value = LoadState.ERROR
                }
            })
    }
}
