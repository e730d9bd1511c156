package app.voice

import io.rong.imlib.RongIMClient
import user.UserManager
import util.Logger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in user's IM connection: connects when it isn't connected yet, and signs out.
 */
@Singleton
class IMConnectManager @Inject constructor() {
    /** Runs [onConnected] once the IM connection is up (at once when it already is). */
    fun connect(onConnected: () -> Unit = {}) {
        if (RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return onConnected()
        }
        RongIMClient.connect(UserManager.getInstance().userId.toString(), object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) = onConnected()

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) = Logger.e("RongIM connect error: $errorCode")

            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus?) {}
        })
    }

    fun disconnect() = RongIMClient.getInstance().logout()
}
