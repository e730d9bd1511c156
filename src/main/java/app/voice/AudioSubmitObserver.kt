/*
 * Turns the result of an audio upload request into an Intent holding the fast URL, access URL and
 * duration, and posts it to the view model's intentData.
 */
package app.voice

import android.content.Intent
import observer.ApiObserver

class AudioSubmitObserver(
    private val fastUrl: String,
    private val audioUrl: String,
    private val audioTime: Int,
    private val viewModel: AudioViewModel,
) : ApiObserver<Any>() {

    override fun onNext(response: Any) {
        val intent = Intent()
        intent.putExtra("fast_url", fastUrl)
        intent.putExtra("access_url", audioUrl)
        intent.putExtra("audio_time", audioTime)
        viewModel.intentData.postValue(intent)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Posting null after a failure tells observers of intent that the submission did not
        // succeed.
        viewModel.intentData.postValue(null)
    }
}
