package im

import android.content.Context
import app.user.UserLoader
import com.welvidor.rongim.message.event.MessageNotificationEvent
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import javax.inject.Singleton

/** The RongCloud IM SDK for the whole app: its init, and a [MessageNotificationEvent] for each message received. */
@Singleton
class RongIMGlobalManager @Inject constructor() {
    fun init(context: Context) {
        RongIMClient.init(context, APP_KEY)
        RongIMClient.removeOnReceiveMessageListener(receiver)
        RongIMClient.addOnReceiveMessageListener(receiver)
    }

    private companion object {
        const val APP_KEY = "tianyan"

        /** One for the process: the sender is loaded (cache, then server) and announced. */
        val receiver = object : RongIMClient.OnReceiveMessageWrapperListener() {
            override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
                UserLoader().loadUser(message.senderUserId ?: "") { EventBus.getDefault().post(MessageNotificationEvent(it)) }
                return false
            }
        }
    }
}
