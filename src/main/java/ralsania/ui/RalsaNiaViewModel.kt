/*
 * Supplies a paged list of RalsaNia items whose source depends on a list type read from
 * SavedStateHandle, along with banner loading, reporting and follow actions. The type, the
 * optional item and the user id from saved state go into RalsaNiaSourceFactory, and
 * LivePagedListBuilder turns that factory into pagedList. Both loadState and
 * invalidateCurrentSource branch on the same type, so both reach the same source LiveData. Banners
 * are fetched only when invalidateCurrentSource refreshes the main feed and the login guide
 * applies. Follow results come out as user ids through LiveData that starts at -1.
 */
package ralsania.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import auth.AuthController
import com.welvidor.ivp.core.api.model.RalsaNiaBannerBean
import com.welvidor.ivp.core.api.model.RalsaNiaBannerResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import app.init.AppConstants
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request
import observer.ApiObserver
import report.ReportUseCase
import ralsania.paging.RalsaNiaSourceFactory
import transformer.ResponseTransformer

class RalsaNiaViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle,
    private val reportUseCase: ReportUseCase,
    private val authController: AuthController
) : ViewModel() {

    /**
     * Holds a RalsaNiaType name. When the key is absent it falls back to the main feed. Any
     * unrecognised name is routed to the else branches below.
     */
    private val stateType: String = savedStateHandle[KEY_STATE_LIST] ?: RalsaNiaType.NORMAL.name
    private val stateItem: RalsaNia? = savedStateHandle.get<RalsaNia?>(KEY_STATE_ITEM)
    /**
     * Read under the literal key "userId" rather than one of the shared key constants; it stays
     * null when absent.
     */
    private val userId: Int? = savedStateHandle.get<Int?>("userId")

    private val api = ApiHolder.api
    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * order, and the builder there needs this factory.
     */
    private val sourceFactory =
        RalsaNiaSourceFactory(viewModelScope, api, stateType, stateItem, userId)

    /**
     * -1 marks that no result exists yet, and observers receive it as soon as they subscribe.
     */
    private val unfollowResult = MutableLiveData(-1)
    val unfollowResultLiveData: LiveData<Int> = unfollowResult

    private val followResult = MutableLiveData(-1)
    val followResultLiveData: LiveData<Int> = followResult

    var pagedList: LiveData<PagedList<RalsaNia>>

    init {
        // The initial load hint equals PAGE_SIZE, so the first load asks for 20 items instead of
        // the library default of three pages. Without placeholders, the list size equals the
        // number of items loaded.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        pagedList = LivePagedListBuilder(sourceFactory, pagedListConfig).build()
    }

    private val mutableBanners = MutableLiveData<List<RalsaNiaBannerBean>>()
    val banners: LiveData<List<RalsaNiaBannerBean>> = mutableBanners

    // Only the main feed qualifies; channel 1182 always does, other channels only while logged out.
    fun shouldShowLoginGuide(): Boolean {
        return stateType == RalsaNiaType.NORMAL.name &&
                (AppConstants.channelId == 1182 || !authController.isLogin())
    }

    /**
     * switchMap follows whichever source the factory LiveData currently holds, so the state keeps
     * tracking new sources after an invalidation.
     */
    fun loadState(): LiveData<LoadState> {
        return when (stateType) {
            RalsaNiaType.NORMAL.name -> sourceFactory.normalSource().switchMap { it.state }
            RalsaNiaType.FOLLOW.name -> sourceFactory.followSource().switchMap { it.state }
            RalsaNiaType.USER.name -> sourceFactory.userSource().switchMap { it.state }
            RalsaNiaType.MINE.name -> sourceFactory.mineSource().switchMap { it.state }
            RalsaNiaType.DETAIL.name -> sourceFactory.detailSource().switchMap { it.state }
            else -> sourceFactory.otherSource().switchMap { it.state }
        }
    }

    /**
     * Invalidating the current source makes LivePagedListBuilder ask the factory for a fresh one
     * and emit a new PagedList. If no source exists yet, value is null and nothing happens.
     */
    fun invalidateCurrentSource() {
        when (stateType) {
            RalsaNiaType.NORMAL.name -> {
                sourceFactory.normalSource().value?.invalidate()
                if (shouldShowLoginGuide()) {
                    loadBanners()
                }
            }

            RalsaNiaType.FOLLOW.name -> sourceFactory.followSource().value?.invalidate()
            RalsaNiaType.USER.name -> sourceFactory.userSource().value?.invalidate()
            RalsaNiaType.MINE.name -> sourceFactory.mineSource().value?.invalidate()
            RalsaNiaType.DETAIL.name -> sourceFactory.detailSource().value?.invalidate()
            else -> sourceFactory.otherSource().value?.invalidate()
        }
    }

    /**
     * Dagger supplies the other constructor arguments, and the caller passes only the
     * SavedStateHandle.
     */
    @AssistedFactory
    interface RalsaNiaViewModelFactory {
        fun create(savedStateHandle: SavedStateHandle): RalsaNiaViewModel
    }

    fun reportUser(userId: Int) {
        reportUseCase.report(userId)
    }

    private fun loadBanners() {
        viewModelScope.launch {
            // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
            requestBanners().handle {
                mutableBanners.value = it.data.list
            }
        }
    }

    fun followUser(userId: Int) {
        ApiHolder.api.doFollow(
            ApiHolder.createBody(mapOf("id" to userId))
        ).compose(ResponseTransformer<Any>())
            .subscribe(object : ApiObserver<Any>() {
                // Setting the same id again still notifies observers, because setValue always
                // dispatches.
                override fun onNext(response: Any) {
                    followResult.value = userId
                }
            })
    }

    fun unfollowUser(userId: Int) {
        ApiHolder.api.doFollow(
            ApiHolder.createBody(mapOf("id" to userId))
        ).compose(ResponseTransformer<Any>())
            .subscribe(object : ApiObserver<Any>() {
                override fun onNext(response: Any) {
                    unfollowResult.value = userId
                }
            })
    }

    private suspend fun requestBanners(): HttpResult<RalsaNiaBannerResponse> {
        return request {
            // Sends a body built by createBody with no arguments.
            ApiHolder.api.getStateBannerList(ApiHolder.createBody())
        }
    }

    companion object {
        /**
         * Used for both the page size and the initial load hint.
         */
        const val PAGE_SIZE = 20
    }
}
