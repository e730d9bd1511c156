/*
 * Loads and saves a user's custom greeting (text, image URL, audio URL and duration) through the
 * network API and exposes the results to the UI as LiveData. fetchGreeting posts an empty body,
 * and a reply lands in response unless its isEdit is 0, in which case only a toast is shown.
 * pageInfo is derived separately, from the "greeting" entry of the saved state, not from fetched
 * replies. submitGreeting sends the edited fields and reports success through submitSuccessEvent.
 * Instances come from the assisted Factory, which supplies the SavedStateHandle.
 */
package greeting

import androidx.lifecycle.LiveData
import network.ApiHolder
import app.wallet.RechargeViewModel
import com.welvidor.natives.ivp.common.bean.response.CustomGreetingInfoResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import event.Event
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import observer.ApiObserver
import transformer.ResponseTransformer
import util.AudioDuration
import util.ToastUtils

class GreetingViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle,
) : RechargeViewModel() {

    /**
     * Backed by the saved-state key "greeting", so the value survives process recreation; nothing
     * in this class writes to it.
     */
    private val greetingState: MutableLiveData<CustomGreetingInfoResponse> = savedStateHandle.getLiveData<CustomGreetingInfoResponse>("greeting")
    /**
     * Yields null while no greeting is stored; otherwise audio is always set, pairing audioUrl
     * with time wrapped in AudioDuration.
     */
    val pageInfo: LiveData<GreetingPageInfo?> = greetingState.map { response ->
        response?.let {
            GreetingPageInfo(
                text = it.text,
                audio = GreetingAudio(it.audioUrl, AudioDuration(it.time)),
                imageUrl = it.imgUrl,
            )
        }
    }

    private val _response = MutableLiveData<CustomGreetingInfoResponse>()
    val response: LiveData<CustomGreetingInfoResponse> = _response

    private val _submitSuccessEvent = MutableLiveData<Event<Boolean>>()
    val submitSuccessEvent: LiveData<Event<Boolean>> = _submitSuccessEvent

    fun fetchGreeting() {
        showLoading()
        ApiHolder.api.getAutoChatDef(ApiHolder.createBody(HashMap()))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<CustomGreetingInfoResponse>() {
                override fun onNext(response: CustomGreetingInfoResponse) {
                    hideLoading()
                    // isEdit == 0: the greeting is still under review
                    if (response.isEdit == 0) {
                        ToastUtils.show("审核中")
                    } else {
                        _response.value = response
                    }
                }

                // Loading is hidden on both outcomes, so the indicator is not left showing after a
                // failure.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun submitGreeting(text: String, imgUrl: String, audioUrl: String, time: Int) {
        val params = hashMapOf(
            "text" to text,
            "imgUrl" to imgUrl,
            "audioUrl" to audioUrl,
            "time" to time,
        )
        ApiHolder.api.saveAutoChatDef(ApiHolder.createBody(params))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<Any>() {
                // Errors fall through to ApiObserver's own handling, so the event fires only on
                // success.
                override fun onNext(t: Any) {
                    _submitSuccessEvent.value = Event(true)
                }
            })
    }

    /**
     * Whitespace counts as content: "  " returns false.
     */
    fun isTextEmpty(text: String): Boolean = text.isEmpty()

    /** Builds the view model over its screen's saved state ("greeting": the greeting to start from). */
    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): GreetingViewModel
    }
}
