/*
 * Handles the result of a RongIM clear-unread request for one conversation: it logs the outcome
 * and posts a sticky ClearUnreadMessageEvent for that target id.
 */
package app.conversation

import com.welvidor.rongim.message.event.ClearUnreadMessageEvent
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus
import util.Logger

class ClearUnreadStatusCallback(
    private val targetId: String,
) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(success: Boolean?) {
        Logger.i("RongIM clear $targetId UnreadStatus success")
        EventBus.getDefault().postSticky(ClearUnreadMessageEvent(targetId))
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Logger.i("RongIM clear $targetId UnreadStatus onError: $errorCode")
        // The same sticky event is posted on error, so subscribers clear unread state whether or
        // not the SDK call succeeded.
        EventBus.getDefault().postSticky(ClearUnreadMessageEvent(targetId))
    }
}
