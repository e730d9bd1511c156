/*
 * Holds today's income and three income lists for the reward screen. load uses a coroutine
 * request. loadFlow uses an Rx chain per tab and writes the result into flows at the tab's index.
 * Rx subscriptions are collected and disposed of when the model is cleared.
 */
package reward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.RewardInfo
import com.welvidor.ivp.core.api.model.RewardRecord
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request
import observer.ApiObserver
import transformer.ResponseTransformer

/** Today's income and the three income flows (chat, call, gift: the tabs' order). */
class RewardViewModel : ViewModel() {
    private val _rewardInfo = MutableLiveData<RewardInfo>()
    val rewardInfo: LiveData<RewardInfo> = _rewardInfo
    /**
     * One LiveData per tab, indexed 0 chat, 1 call, 2 gift.
     */
    val flows = List(3) { MutableLiveData<List<RewardRecord>>() }
    /**
     * Holds every loadFlow subscription so that onCleared can end them all.
     */
    private val disposables = CompositeDisposable()

    fun load() {
        viewModelScope.launch {
            request { ApiHolder.api.getTodayIncome(ApiHolder.createBody()) }.handle { _rewardInfo.value = it.data }
        }
    }

    fun loadFlow(position: Int) {
        val body = ApiHolder.createBody()
        // Any position other than 0 or 1 loads gift income.
        val list: Observable<List<RewardRecord>> = when (position) {
            0 -> ApiHolder.api.getLetterIncome(body).compose(ResponseTransformer()).map { it.list }
            1 -> ApiHolder.api.getVoiceIncome(body).compose(ResponseTransformer()).map { it.list }
            else -> ApiHolder.api.getGiftIncome(body).compose(ResponseTransformer()).map { it.list }
        }
        // Only subscribe and next are overridden, so errors and completion are left to
        // ApiObserver.
        list.subscribe(object : ApiObserver<List<RewardRecord>>() {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(t: List<RewardRecord>) {
                // Each result replaces the tab's whole list.
                flows[position].value = t
            }
        })
    }

    /**
     * Disposing stops pending requests from writing to flows after the model is gone.
     */
    override fun onCleared() = disposables.dispose()
}
