package app.conversation

import com.welvidor.rongim.message.event.ClearUnreadMessageEvent
import io.rong.imlib.RongIMClient
import n20.c_2
import util.Logger

class ClearUnreadStatusCallback(
    private val targetId: String,
) : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(success: Boolean?) {
        Logger.i("RongIM clear $targetId UnreadStatus success")
        c_2.f().q(ClearUnreadMessageEvent(targetId))
    }

    /**
     * Posts the same event on error as on success, so the clear is announced whatever the result.
     */
    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Logger.i("RongIM clear $targetId UnreadStatus onError: $errorCode")
        c_2.f().q(ClearUnreadMessageEvent(targetId))
    }
}
