/*
 * Logs the outcome of a RongIM message recall: the returned recall notification on success, or the
 * error code on failure.
 */
package app.conversation

import io.rong.imlib.RongIMClient
import io.rong.message.RecallNotificationMessage
import util.Logger

class RecallMessageCallback : RongIMClient.ResultCallback<RecallNotificationMessage>() {
    override fun onSuccess(msg: RecallNotificationMessage?) {
        Logger.i("recall $msg")
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Logger.e("recall error: $errorCode")
    }
}
