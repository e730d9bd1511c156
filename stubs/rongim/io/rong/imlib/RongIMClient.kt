/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib, served by no registry here): the members the
 * app calls, on the in-memory IM server [ImServer] in this JVM. As in the SDK, callbacks and
 * listeners run on the main thread. The stand-in's token is the user id.
 */
package io.rong.imlib

import android.content.Context
import android.os.Handler
import android.os.Looper
import imserver.ImServer
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.message.ReadReceiptMessage
import io.rong.message.RecallNotificationMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each client keeps its own user id, connection status and receive listeners, and does all server
 * work synchronously on ImServer inside the call, posting only the callbacks to the main looper;
 * any session call made before a successful open, or after disconnect, answers IPC_DISCONNECT.
 */
interface IRongCallback {
    interface ISendMessageCallback {
        fun onAttached(message: Message?)
        fun onSuccess(message: Message?)
        fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?)
    }
}

/** One client of the IM server: the app's own ([getInstance]), or a test's peer ([ImServer.client]). */
class RongIMClient internal constructor() {
    @Volatile var currentUserId: String? = null
        private set
    @Volatile var currentConnectionStatus = ConnectionStatusListener.ConnectionStatus.UNCONNECTED
        private set
    internal val receiveListeners = CopyOnWriteArrayList<OnReceiveMessageWrapperListener>()
    private var statusListener: ConnectionStatusListener? = null

    internal fun open(token: String, callback: ConnectCallback?) {
        val error = when {
            !ImServer.reachable -> ConnectionErrorCode.RC_NET_UNAVAILABLE
            token.toIntOrNull() == null -> ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT
            else -> null
        }
        if (error != null) {
            status(if (error == ConnectionErrorCode.RC_NET_UNAVAILABLE) ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE
                   else ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)
            return main { callback?.onError(error) }
        }
        currentUserId = token
        ImServer.join(this)
        status(ConnectionStatusListener.ConnectionStatus.CONNECTED)
        main { callback?.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS); callback?.onSuccess(token) }
    }

    private fun status(s: ConnectionStatusListener.ConnectionStatus) {
        currentConnectionStatus = s
        statusListener?.let { main { it.onChanged(s) } }
    }

    fun disconnect() {
        ImServer.leave(this)
        status(ConnectionStatusListener.ConnectionStatus.UNCONNECTED)
    }

    fun logout() {
        disconnect()
        currentUserId = null
    }

    /** The signed-in user, or null after answering [callback] with an error. */
    private fun me(onError: (ErrorCode) -> Unit): String? =
        currentUserId?.takeIf { currentConnectionStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED }
            ?: null.also { main { onError(ErrorCode.IPC_DISCONNECT) } }

    /**
     * pushContent and pushData are ignored here, whereas the SDK uses them for offline push
     * notifications; onAttached and onSuccess also arrive back to back in one posted task rather
     * than around a server round trip.
     */
    fun sendMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMessageCallback?) {
        val me = me { message.sentStatus = Message.SentStatus.FAILED; callback?.onError(message, it) } ?: return
        val entry = ImServer.send(me, message.targetId, message.conversationType, message.content!!)
        message.messageId = entry.id
        message.senderUserId = me
        message.messageDirection = Message.MessageDirection.SEND
        message.sentTime = entry.sentTime
        message.sentStatus = Message.SentStatus.SENDING
        main {
            callback?.onAttached(message)
            message.sentStatus = Message.SentStatus.SENT
            callback?.onSuccess(message)
        }
    }

    /** Newest first, older than [oldestMessageId] (all when -1). */
    fun getHistoryMessages(type: ConversationType, targetId: String, oldestMessageId: Int, count: Int, callback: ResultCallback<List<Message>>) {
        val me = me(callback::onError) ?: return
        val list = ImServer.history(me, targetId, oldestMessageId, count)
        main { callback.onSuccess(list) }
    }

    /**
     * The conversation type is ignored, so the count is looked up by target id alone, unlike the
     * SDK, which keys conversations by type and target id.
     */
    fun getUnreadCount(type: ConversationType, targetId: String, callback: ResultCallback<Int>) {
        val me = me(callback::onError) ?: return
        val count = ImServer.unread(me, targetId)
        main { callback.onSuccess(count) }
    }

    fun getTotalUnreadCount(callback: ResultCallback<Int>) {
        val me = me(callback::onError) ?: return
        val count = ImServer.unread(me, null)
        main { callback.onSuccess(count) }
    }

    fun clearMessagesUnreadStatus(type: ConversationType, targetId: String, callback: ResultCallback<Boolean>?) {
        val me = me { callback?.onError(it) } ?: return
        ImServer.markRead(me, targetId, ImServer.now(), sync = false)
        main { callback?.onSuccess(true) }
    }

    fun syncConversationReadStatus(type: ConversationType, targetId: String, timestamp: Long, callback: OperationCallback?) {
        val me = me { callback?.onError(it) } ?: return
        ImServer.markRead(me, targetId, timestamp, sync = true)
        main { callback?.onSuccess() }
    }

    fun sendReadReceiptMessage(type: ConversationType, targetId: String, timestamp: Long, callback: IRongCallback.ISendMessageCallback?) {
        val receipt = Message.obtain(targetId, type, ReadReceiptMessage(timestamp))
        val me = me { callback?.onError(receipt, it) } ?: return
        ImServer.receipt(me, targetId, timestamp)
        main { callback?.onAttached(receipt); callback?.onSuccess(receipt) }
    }

    /** Only the sender recalls; the message's content becomes the recall notice, here and on the server. */
    fun recallMessage(message: Message, pushContent: String?, callback: ResultCallback<RecallNotificationMessage>?) {
        val me = me { callback?.onError(it) } ?: return
        val notice = ImServer.recall(me, message.messageId) ?: return main { callback?.onError(ErrorCode.PARAMETER_ERROR) }
        message.content = notice
        main { callback?.onSuccess(notice) }
    }

    internal fun deliver(message: Message) = main {
        receiveListeners.forEach { it.onReceived(message, 0, false, false) }
    }

    abstract class ResultCallback<T> {
        abstract fun onSuccess(t: T?)
        abstract fun onError(e: ErrorCode?)
    }

    abstract class OperationCallback {
        abstract fun onSuccess()
        abstract fun onError(errorCode: ErrorCode?)
    }

    abstract class ConnectCallback {
        abstract fun onSuccess(userId: String?)
        abstract fun onError(errorCode: ConnectionErrorCode?)
        abstract fun onDatabaseOpened(code: DatabaseOpenStatus?)
    }

    abstract class OnReceiveMessageWrapperListener {
        abstract fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean
    }

    fun interface ConnectionStatusListener {
        fun onChanged(status: ConnectionStatus)

        enum class ConnectionStatus { NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, TOKEN_INCORRECT }
    }

    enum class ErrorCode(val value: Int, val message: String) {
        IPC_DISCONNECT(-2, "IPC is not connected"),
        PARAMETER_ERROR(33003, "parameter error"),
    }

    enum class ConnectionErrorCode(val value: Int) { RC_NET_UNAVAILABLE(30002), RC_CONN_TOKEN_INCORRECT(31004) }

    enum class DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    companion object {
        private val client = RongIMClient()

        @JvmStatic
        fun getInstance(): RongIMClient = client

        /**
         * The body is empty: context and app key are ignored, and connect works without it, unlike
         * the SDK, whose init sets the client up with the app key.
         */
        @JvmStatic
        fun init(context: Context, appKey: String) {}

        @JvmStatic
        fun connect(token: String, callback: ConnectCallback?): RongIMClient = client.also { it.open(token, callback) }

        @JvmStatic
        fun setConnectionStatusListener(listener: ConnectionStatusListener?) {
            client.statusListener = listener
        }

        @JvmStatic
        fun addOnReceiveMessageListener(listener: OnReceiveMessageWrapperListener) = client.receiveListeners.add(listener)

        @JvmStatic
        fun removeOnReceiveMessageListener(listener: OnReceiveMessageWrapperListener) = client.receiveListeners.remove(listener)

        private fun main(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}
