package chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network.ApiHolder
import observer.ApiObserver
import transformer.ResponseTransformer

/** Voice matching: joins and leaves the server's match queue. */
class MatchViewModel : ViewModel() {
    val matching = MutableLiveData(false)

    fun handleMatch(start: Boolean) {
        val body = ApiHolder.createBody()
        (if (start) ApiHolder.api.launchMatching(body) else ApiHolder.api.cancelMatching(body))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<Any>() {
                override fun onNext(t: Any) {
                    matching.value = start
                }
            })
    }

    /** A match has been made: no longer waiting in the queue. */
    fun refresh() {
        matching.value = false
    }
}
