/*
 * Logs each stage RongIM reports while sending a receipt message (attached, success, or error with
 * its code) and takes no other action.
 */
package app.conversation

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import util.Logger

class SendMessageReceiptCallback : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message?) {
        Logger.i("RongIM receipt onAttached.")
    }

    override fun onSuccess(message: Message?) {
        Logger.i("RongIM receipt onSuccess: $message")
    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
        Logger.i("RongIM receipt onError: $message, code: $errorCode")
    }
}
