package chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvidor.ivp.core.data.AudioCallInfo
import network.ApiHolder
import observer.ApiObserver
import transformer.ResponseTransformer

/** Voice matching: joins and leaves the server's match queue. */
class MatchViewModel : ViewModel() {
    val matching = MutableLiveData(false)
    /** The call order made when the server paired this user with one waiting in the queue. */
    val call = MutableLiveData<AudioCallInfo>()

    fun startMatch(force: Boolean) = handleMatch(true, force)

    fun stopMatch() = handleMatch(false)

    fun handleMatch(start: Boolean, force: Boolean = false) {
        val body = ApiHolder.createBody(if (start) mapOf("force" to force) else emptyMap())
        (if (start) ApiHolder.api.launchMatching(body) else ApiHolder.api.cancelMatching(body))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<Any>() {
                override fun onNext(t: Any) {
                    val order = ApiHolder.gson.run { fromJson(toJsonTree(t), AudioCallInfo::class.java) }
                    matching.value = start && order.orderId.isEmpty()
                    if (order.orderId.isNotEmpty()) call.value = order
                }
            })
    }

    /** A match has been made: no longer waiting in the queue. */
    fun refresh() {
        matching.value = false
    }
}
