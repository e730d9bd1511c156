package login

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvidor.ivp.core.api.model.PreviousUserInfo
import com.welvidor.natives.ivp.common.bean.AccountInfo
import event.Event
import network.ApiHolder
import observer.ApiObserver
import storage.AccountStorage
import transformer.ResponseTransformer
import user.UserRole
import user.UserManager

/**
 * Signs a user in (password, stored login token or third-party openId); the user signed in comes as an
 * event, and is kept with the token it got for the account manager to list and switch back to.
 */
class LoginViewModel : ViewModel() {
    private val previousUserInfo = MutableLiveData<Event<PreviousUserInfo>>()
    val previousUserInfoEvent: LiveData<Event<PreviousUserInfo>> = previousUserInfo

    fun login(account: String, password: String) = send(mapOf("account" to account, "password" to password))

    fun login(account: String, password: String, openId: String, loginToken: String) =
        send(mapOf("account" to account, "password" to password, "openId" to openId, "loginToken" to loginToken))

    fun thirdPartyLogin(openId: String, platformInfo: Map<String, String>) = send(platformInfo + ("openId" to openId))

    /** Stored passwords are the password's MD5, Base64-encoded. */
    fun decodePassword(encoded: String) = String(Base64.decode(encoded, Base64.NO_WRAP))

    private fun send(params: Map<String, Any>) {
        ApiHolder.api.login(ApiHolder.createBody(params))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<PreviousUserInfo>() {
                override fun onNext(t: PreviousUserInfo) {
                    UserManager.getInstance().userId = t.userId
                    UserRole.isHost = t.host == 1
                    AccountStorage.save(AccountInfo(t.userId, params["account"] as? String ?: "", openId = params["openId"] as? String ?: "", loginToken = t.loginToken))
                    previousUserInfo.value = Event(t)
                }
            })
    }
}
