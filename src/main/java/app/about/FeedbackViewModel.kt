/*
 * Sends user feedback for the page. submit checks the user id and the content, then sends a
 * request through NetworkManager and reports success through the sent LiveData. A private sending
 * flag blocks overlapping submissions. It is set before the checks and cleared on every exit path,
 * including the observer's onError and onNext. When the view model is built, it also parses the
 * HTML hint string into a Spanned and publishes it through hint.
 */
package app.about

import android.app.Application
import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welvidor.rongim.R
import androidx.lifecycle.MutableLiveData
import network.NetworkManager
import util.AppUtils
import util.ToastUtils
import api.RequestFactory
import params.RequestParams
import observer.ApiObserver
import org.json.JSONObject

class FeedbackViewModel : ViewModel() {
    private val application: Application = AppUtils.getApp()

    private val mutableHint = MutableLiveData<Spanned>()

    val hint: LiveData<Spanned> = mutableHint

    private val mutableSent = MutableLiveData<Boolean>()

    val sent: LiveData<Boolean> = mutableSent

    private var sending = false

    init {
        loadHint()
    }

    /**
     * A call made while a request is still in flight returns at once and is not queued, so tapping
     * both submit buttons sends at most one request.
     */
    fun submit(userId: Int, content: String) {
        if (sending) {
            return
        }
        sendFeedback(userId, content)
    }

    private fun sendFeedback(userId: Int, content: String?) {
        sending = true
        // A user id of zero or less ends the attempt silently, with no toast.
        if (userId <= 0) {
            sending = false
            return
        }
        // TextUtils.isEmpty treats both null and "" as empty; text made only of spaces still
        // passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(application.getString(R.string.imi_input_tip))
            sending = false
            return
        }
        val params = RequestParams.feedback(userId, content)
        val subscriber: ApiObserver<JSONObject> = object : ApiObserver<JSONObject>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                sending = false
            }

            override fun onNext(data: JSONObject) {
                ToastUtils.show(R.string.imi_send_ok)
                // Setting value directly needs this callback on the main thread; sent stays true
                // after the first success.
                mutableSent.value = true
                sending = false
            }
        }
        // The flag stays set until the observer receives onNext or onError for this request.
        NetworkManager.getInstance().request(RequestFactory.create(params, FEEDBACK_CODE)).subscribe(subscriber)
    }

    private fun loadHint() {
        // FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks.
        mutableHint.value = HtmlCompat.fromHtml(application.getString(R.string.imi_feed_back_hint), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    companion object {
        private const val FEEDBACK_CODE = 1072
    }
}
