/*
 * Logs whether RongIM's read-status sync succeeded or failed, with the error code on failure; no
 * state is changed.
 */
package app.conversation

import io.rong.imlib.RongIMClient
import util.Logger

class SyncReadStatusCallback : RongIMClient.OperationCallback() {
    override fun onSuccess() {
        Logger.i("RongIM syncReadStatus onSuccess.")
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Logger.i("RongIM syncReadStatus onError: $errorCode")
    }
}
