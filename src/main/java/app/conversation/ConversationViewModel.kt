/*
 * Holds the state of one private conversation and connects it to the IM client and the app's API.
 * open registers the receive listener, connects, loads history into messages and clears the unread
 * status; it also starts the profile, phrase and task loads. Every send goes through send, which
 * puts the message into messages on attach, on success and on error, each time in place of any
 * earlier copy. An uploaded media message first shows as a local placeholder and is later replaced
 * by sendUploadedMessage or marked by updateMessageStatus. imConnectManager must be set before
 * open is called, and onCleared removes the listener.
 */
package app.conversation

import android.content.SharedPreferences
import android.content.res.Resources
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.voice.IMConnectManager
import com.welvidor.ivp.core.api.model.LimitedTaskResponse
import com.welvidor.ivp.core.api.model.MessagePrefix
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.ivp.core.data.UserInMemoryDatasource
import com.welvidor.ivp.core.data.dao.LocalUserInfoDao
import com.welvidor.rongim.message.LocalSystemMessage
import com.welvidor.rongim.message.MediaMessage
import event.Event
import greeting.list.GreetingRepository
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType.PRIVATE
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ApiHolder
import network.handle
import network.handleError
import network.onSuccess
import network.request
import remark.RemarkRepository
import report.ReportUseCase
import transformer.ResponseTransformer
import util.ToastUtils
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/** Who received a gift, and how much it was worth. */
data class GiftReceiveResult(val giftId: Int, val sendGiftName: String, val giftStat: Int)

/**
 * The conversation with one user (the "im_user" argument) on the IM service: its messages, the
 * peer's profile, quick phrases, the limited-time task, gifts and greetings.
 */
class ConversationViewModel(
    handle: SavedStateHandle,
    res: Resources,
    remarkRepository: RemarkRepository,
    reportUseCase: ReportUseCase,
    private val greetingRepository: GreetingRepository,
    userInMemoryDatasource: UserInMemoryDatasource,
    private val sp: SharedPreferences,
    localUserInfoDao: LocalUserInfoDao,
) : ViewModel() {
    lateinit var systemMessage: LocalSystemMessage
    /**
     * Not set by the constructor. If imConnectManager is still unset when open runs, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imConnectManager: IMConnectManager

    /** Builds the view model for a screen; its other dependencies come from the app's graph. */
    interface ConversationViewModelFactory {
        fun create(handle: SavedStateHandle, resources: Resources): ConversationViewModel
    }

    /**
     * Falls back to an empty IMUser when the arguments hold nothing under IM_USER.
     */
    var peer: IMUser = handle.get<IMUser>(IM_USER) ?: IMUser()
        private set
    /**
     * Read once at construction. setCurrentUser later changes peer but not targetId, so loads and
     * sends keep using the first user's id.
     */
    val targetId = peer.imUserId
    /**
     * Starts empty. History is stored in the reverse of the order the client returns it, and new
     * messages are appended at the end.
     */
    val messages = MutableLiveData<List<Message>>(emptyList())
    val limitedTask = MutableLiveData<LimitedTaskResponse>()
    /** Set once a prefixed message has followed its server call. */
    val greeted = MutableLiveData(false)
    private val userInfo = MutableLiveData(peer)
    private val fastMessages = MutableLiveData<List<String>>()
    private val reward = MutableLiveData<Event<Boolean>>()
    private val giftId = MutableLiveData<Int>()
    private val giftResult = MutableLiveData<GiftReceiveResult>()
    private val giftFail = MutableLiveData<GiftReceiveResult>()
    private val unread = MutableLiveData(false)
    /**
     * Set by refresh, cleared by onRefresh, and read through shouldRefresh.
     */
    private var needsRefresh = false
    /**
     * This is a getter, so each use calls RongIMClient.getInstance() again instead of holding on
     * to the client.
     */
    private val im get() = RongIMClient.getInstance()

    fun userInfoData() = userInfo
    fun fastMessageData() = fastMessages
    fun rewardData() = reward
    fun giftIdData() = giftId
    fun giftResultData() = giftResult
    fun giftFailData() = giftFail
    fun unreadFlag() = unread
    fun prefs() = sp

    fun setGreeted(value: Boolean) {
        greeted.value = value
    }

    fun setCurrentUser(user: IMUser) {
        peer = user
    }

    /** The peer has changed: the list is drawn again at the next [onRefresh]. */
    fun refresh() {
        needsRefresh = true
    }

    fun shouldRefresh() = needsRefresh

    suspend fun onRefresh() {
        // The flag is cleared before the suspending load, so a refresh() made during the load sets
        // it again and is not lost.
        needsRefresh = false
        messages.value = history()
    }

    /** A message from the peer shows at once, is marked read and gets a read receipt. */
    private val receiver = object : RongIMClient.OnReceiveMessageWrapperListener() {
        override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            // Messages from groups or from other users are left alone, and the listener returns
            // false for them.
            if (message.conversationType != PRIVATE || message.targetId != targetId) return false
            // Builds a new list, so the LiveData emits a new value instead of the same list
            // changed in place.
            messages.value = messages.value.orEmpty() + message
            UnreadFlagSetter(this@ConversationViewModel)()
            im.clearMessagesUnreadStatus(PRIVATE, targetId, ClearUnreadStatusCallback(targetId))
            im.sendReadReceiptMessage(PRIVATE, targetId, message.sentTime, SendMessageReceiptCallback())
            return true
        }
    }

    /** Opens the conversation: history, read status, the peer, phrases and the limited-time task. */
    fun open() {
        // Removing the listener first keeps a repeated open from registering it twice.
        RongIMClient.removeOnReceiveMessageListener(receiver)
        RongIMClient.addOnReceiveMessageListener(receiver)
        // History loads only once the connect callback runs. The three loads below start at once
        // and do not wait for the connection.
        imConnectManager.connect {
            viewModelScope.launch {
                val list = history()
                messages.value = list
                im.clearMessagesUnreadStatus(PRIVATE, targetId, ClearUnreadStatusCallback(targetId))
                // Syncs read status using the sentTime of the last message in the list. An empty
                // history skips this step.
                list.lastOrNull()?.let { im.syncConversationReadStatus(PRIVATE, targetId, it.sentTime, SyncReadStatusCallback()) }
            }
        }
        loadUserInfo()
        loadFastMessages()
        loadLimitedTask()
    }

    /**
     * Turns the client's callback into a suspend call that asks for up to 50 messages. On error it
     * resumes with the list already shown, so a failed load does not empty the screen.
     */
    private suspend fun history(): List<Message> = suspendCancellableCoroutine { c ->
        im.getHistoryMessages(PRIVATE, targetId, -1, 50, object : RongIMClient.ResultCallback<List<Message>>() {
            // A null result becomes an empty list, which is reversed before it is returned.
            override fun onSuccess(t: List<Message>?) = c.resume(t.orEmpty().reversed())
            override fun onError(e: RongIMClient.ErrorCode?) = c.resume(messages.value.orEmpty())
        })
    }

    fun loadUserInfo() {
        ApiHolder.api.getUserInfoList(ApiHolder.createBody(mapOf("userIds" to targetId)))
            .compose(ResponseTransformer())
            .subscribe(UserInfoUpdateSubscriber(targetId, this))
    }

    fun loadFastMessages() = viewModelScope.launch {
        request { FetchFastMessagesRequest().execute() }.onSuccess(FastMessageListHandler(this@ConversationViewModel)::invoke)
    }

    fun loadLimitedTask() = viewModelScope.launch {
        request { FetchLimitedTaskRequest().execute() }.onSuccess { limitedTask.value = it.data }
    }

    /** Claims the reward of task [type]; [showGiftPack] also tells the gift backpack to reload. */
    fun updateTaskState(type: Int, showGiftPack: Boolean) = viewModelScope.launch {
        request { ApiHolder.api.receiveTimingAward(ApiHolder.createBody(mapOf("type" to type))) }.handle {
            GiftPackRewardHandler(showGiftPack, this@ConversationViewModel)(it)
            loadLimitedTask()
        }
    }

    /**
     * A text that is sent successfully also starts the anti-harass push request.
     */
    fun sendText(text: String) = send(TextMessage.obtain(text)) { sendUserDisturbMsg() }

    /** Puts [content] in the list (in place of [replacing]) and sends it to [to]. */
    private fun send(content: MessageContent, to: String = targetId, replacing: Message? = null, sent: () -> Unit = {}) {
        // Removes the replaced placeholder and any earlier copy of this same message object, then
        // appends the message. For example, with placeholder P: onAttached(M) gives the list
        // without P plus M, and onSuccess(M) removes M again and re-appends it, so there are no
        // duplicates. Both checks compare object identity, and a null message only removes the
        // placeholder.
        fun show(message: Message?) {
            messages.value = messages.value.orEmpty().filter { it !== replacing && it !== message } + listOfNotNull(message)
        }
        // Each of the three callbacks updates the list; only onSuccess also runs sent.
        im.sendMessage(Message.obtain(to, PRIVATE, content), null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message?) = show(message)
            override fun onSuccess(message: Message?) = show(message).also { sent() }
            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) = show(message)
        })
    }

    /** Recalls one of this user's messages; it then reads as recalled. */
    fun recall(message: Message) {
        val log = RecallMessageCallback()
        im.recallMessage(message, null, object : RongIMClient.ResultCallback<RecallNotificationMessage>() {
            override fun onSuccess(t: RecallNotificationMessage?) {
                log.onSuccess(t)
                // The content is replaced in place, and then the same list is assigned again so
                // observers see the change.
                message.content = t
                messages.value = messages.value
            }

            override fun onError(e: RongIMClient.ErrorCode?) = log.onError(e)
        })
    }

    /** Asks the server to push the peer's anti-harass message: [MAX_DISTURB_PUSHES] pushes at most within a day of the last. */
    fun sendUserDisturbMsg() = viewModelScope.launch {
        val (time, stored) = LoadUserDisturbInfo(this@ConversationViewModel).load()
        // Example: 3 pushes stored and the last one 2 hours ago gives a count of 3, which reaches
        // the cap, so nothing is sent. If the last push was 25 hours ago, the count resets to 0
        // and the request goes out.
        val count = Ref.IntRef().apply { element = if (System.currentTimeMillis() - time < DateUtils.DAY_IN_MILLIS) stored else 0 }
        if (count.element >= MAX_DISTURB_PUSHES) return@launch
        // count is passed as an IntRef, so SaveUserDisturbInfo gets a mutable holder rather than a
        // copy of the number.
        request { SendUserDisturbMsgRequest(hashMapOf("toUserId" to targetId)).execute() }
            .onSuccess { SaveUserDisturbInfo(this@ConversationViewModel, count)(it) }
    }

    fun receiveGift(giftId: Int, targetName: String) {
        ApiHolder.api.receiveGift(ApiHolder.createBody(mapOf("giftId" to giftId)))
            .compose(ResponseTransformer())
            .subscribe(ReceiveGiftSubscriber(giftId, targetName, this))
    }

    /** Greets the peer (type 0 in words, 1 by voice in live room [anchorLid]); a prefixed message follows. */
    fun greet(type: Int, anchorLid: Int = 0) {
        ApiHolder.api.greetInvite(ApiHolder.createBody(mapOf("toUserId" to targetId, "type" to type)))
            .compose(ResponseTransformer())
            .subscribe(SendPrefixMessageSubscriber(type, this, targetId, anchorLid))
    }

    /** Sends the peer the manual greeting. */
    fun sendManualGreeting() = viewModelScope.launch {
        greetingRepository.sendManualGreeting(targetId).handle { ToastUtils.show("招呼已发送") }
    }

    /**
     * The room id is put in the message's extra only when anchorLid is positive. The default of 0
     * sends the prefix text alone.
     */
    fun sendPrefixedMessage(targetId: String, prefix: MessagePrefix = MessagePrefix.GREET, anchorLid: Int = 0) =
        send(TextMessage.obtain(prefix.text).apply { if (anchorLid > 0) extra = anchorLid.toString() }, to = targetId)

    fun submitParams(params: HashMap<String, Any>) = viewModelScope.launch {
        request { SubmitParamsRequest(params).execute() }.handleError()
    }

    /** The pending bubble of an upload from [localPath]. */
    private fun local(localPath: String, kind: Int) = messages.value.orEmpty().firstOrNull {
        val media = it.content as? MediaMessage
        it.messageId == 0 && media?.localPath == localPath && media.kind == kind
    }

    fun insertLocalMessage(localPath: String, prefix: MessagePrefix, duration: Int) {
        // The placeholder has an empty url. local() finds it later by localPath and prefix.kind.
        messages.value = messages.value.orEmpty() + Message.obtain(targetId, PRIVATE, MediaMessage(prefix.kind, "", duration, localPath))
    }

    /**
     * When no placeholder matches, replacing is null and the sent message is simply appended.
     */
    fun sendUploadedMessage(accessUrl: String, kind: Int, duration: Int, localPath: String) =
        send(MediaMessage(kind, accessUrl, duration, localPath), replacing = local(localPath, kind))

    fun updateMessageStatus(localPath: String, kind: Int, failed: Boolean) {
        // The status is set on the placeholder object in place. If nothing matches, no message
        // changes.
        local(localPath, kind)?.sentStatus = if (failed) Message.SentStatus.FAILED else Message.SentStatus.SENT
        // Assigning the same list again notifies observers of the status change.
        messages.value = messages.value
    }

    /**
     * It has an empty local path and no replacing message, so it never takes a placeholder's
     * place.
     */
    fun sendFastAudio(fastUrl: String, duration: Int) = send(MediaMessage(MessagePrefix.VOICE.kind, fastUrl, duration, ""))

    override fun onCleared() {
        // The listener was added in open. Removing it here stops callbacks into this view model
        // once it is cleared.
        RongIMClient.removeOnReceiveMessageListener(receiver)
    }

    companion object {
        const val IM_USER = "im_user"
        const val MAX_DISTURB_PUSHES = 3
    }
}
