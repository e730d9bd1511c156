/*
 * Requests a credential and submits recorded audio through ApiHolder.api, and exposes the results
 * as LiveData: credential receives the fetched Credential, and intent receives the submission's
 * Intent, or null after a failure. Each request passes through ResponseTransformer and is handled
 * by an ApiObserver subclass. Call invite and answer requests only log on success. The mutable
 * sources are public, so AudioSubmitObserver posts into intentData directly.
 */
package app.voice

import android.content.Intent
import androidx.lifecycle.LiveData
import com.welvidor.ivp.core.api.model.AudioAnswerResponse
import com.welvidor.ivp.core.api.model.Credential
import com.welvidor.ivp.core.api.model.DirectCallResponse
import lifecycle.BaseViewModel
import lifecycle.MutableLiveValue
import network.ApiHolder
import java.util.HashMap
import transformer.ResponseTransformer
import observer.ApiObserver
import util.Logger

class AudioViewModel : BaseViewModel() {

    val credentialData = MutableLiveValue<Credential>()
    var credential: LiveData<Credential> = credentialData

    val intentData: MutableLiveValue<Intent?> = MutableLiveValue()
    var intent: LiveData<Intent?> = intentData

    fun fetchCredential() {
        // The credential request sends an empty parameter map.
        val params: HashMap<String, Any> = HashMap()
        ApiHolder.Companion.apply {
            api.getCosToken(createBody(params))
                .compose(ResponseTransformer())
                .subscribe(object : ApiObserver<Credential>() {
                    override fun onNext(credential: Credential) {
                        credentialData.postValue(credential)
                    }
                })
        }
    }

    fun submitAudio(fastUrl: String, audioUrl: String, audioTime: Int) {
        val params: HashMap<String, Any> = HashMap()
        // Only the access URL and duration go to the server; fastUrl stays on the client and comes
        // back through the observer's Intent.
        params["audioAddress"] = audioUrl
        params["audioTime"] = audioTime
        ApiHolder.Companion.apply {
            api
                .uploadAudio(createBody(params))
                .compose(ResponseTransformer())
                .subscribe(AudioSubmitObserver(fastUrl, audioUrl, audioTime, this@AudioViewModel))
        }
    }

    /** Invites [userId] to a call (the call's media is the device's). */
    fun startCall(userId: String, sourceType: Int, video: Boolean, free: Boolean) {
        val params = mapOf("toUserId" to userId, "sourceType" to sourceType, "video" to video, "free" to free)
        ApiHolder.api.sendDirectInvite(ApiHolder.createBody(params)).compose(ResponseTransformer())
            .subscribe(object : ApiObserver<DirectCallResponse>() {
                override fun onNext(t: DirectCallResponse) = Logger.i("call invite sent to $userId")
            })
    }

    /** Answers the call [userId] invited this user to. */
    fun answerCall(userId: String, video: Boolean) {
        // Only the inviter's id and the video flag are sent in the body.
        ApiHolder.api.receiveJoinOne(ApiHolder.createBody(mapOf("fromUserId" to userId, "video" to video))).compose(ResponseTransformer())
            .subscribe(object : ApiObserver<AudioAnswerResponse>() {
                override fun onNext(t: AudioAnswerResponse) = Logger.i("call from $userId answered")
            })
    }
}
