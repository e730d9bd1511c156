/*
 * Shows and drives one conversation. onCreate reads the user, group flag and source type from the
 * arguments. onViewCreated binds the ConversationViewModel and GiftViewModel LiveData to views,
 * rebuilding the message, phrase, gift and task lists from scratch on each update. It then adds
 * one button per chat action, checks the audio permission and opens the conversation. Pictures,
 * videos and voice clips are copied or recorded into the cache and sent through a lazily created
 * Uploader. The task countdown is tied to the view's lifecycle, and only one runs at a time.
 */
package conversation

import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.conversation.BaseConversationFragment
import app.conversation.ConditionalRefreshAction
import app.conversation.ConversationViewModel
import app.conversation.ConversationViewModelFactory
import app.strings.RealCertStatusManager
import app.voice.AudioViewModel
import auth.AuthController
import chat.MatchViewModel
import com.alipay.sdk.app.PayTask
import com.welvidor.ivp.core.api.model.LimitedTaskResponse
import com.welvidor.ivp.core.api.model.MessagePrefix
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.rongim.message.GiftMessage
import com.welvidor.rongim.message.LocalSystemMessage
import com.welvidor.rongim.R
import com.welvidor.rongim.gift.SocialGift
import com.welvidor.rongim.message.MediaMessage
import databinding.FragmentConversationBinding
import gift.GiftViewModel
import io.rong.imlib.model.Message
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.handle
import taskpoint.TaskPointDatasource
import upload.Uploader
import util.ToastUtils
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The conversation with the user in the "im_user" argument: the peer, the messages, the input,
 * the limited-time task and the in-chat actions. Its fields are set by the hand-written
 * ConversationFragmentMembersInjector when BaseConversationFragment attaches it.
 */
class ConversationFragment : BaseConversationFragment() {
    /**
     * These are filled in before onCreate. conversationVMFactory and giftVMFactory are read on the
     * first access of their ViewModels, which happens in onViewCreated.
     */
    lateinit var giftVMFactory: GiftViewModel.GiftViewModelFactory
    lateinit var systemMessage: LocalSystemMessage
    lateinit var conversationVMFactory: ConversationViewModel.ConversationViewModelFactory
    lateinit var realCertStatusManager: RealCertStatusManager
    lateinit var authController: AuthController
    lateinit var taskPointDatasource: TaskPointDatasource

    lateinit var binding: FragmentConversationBinding
    /**
     * The factory also takes the fragment's arguments and resources, so the first access must come
     * after both the arguments and conversationVMFactory are set.
     */
    val conversationViewModel: ConversationViewModel by createViewModelLazy(
        ConversationViewModel::class, ViewModelStoreProvider(FragmentProvider(this)),
        factoryProducer = { ConversationViewModelFactory(this, arguments, conversationVMFactory, resources) },
    )
    val matchViewModel: MatchViewModel by createViewModelLazy(
        MatchViewModel::class, OwnerStoreProvider(FragmentSupplier(this)), factoryProducer = { ProvidingViewModelFactory { MatchViewModel() } },
    )
    val audioViewModel: AudioViewModel by createViewModelLazy(
        AudioViewModel::class, OwnerStoreProvider(FragmentSupplier(this)), factoryProducer = { ProvidingViewModelFactory { AudioViewModel() } },
    )
    val giftViewModel: GiftViewModel by viewModels { giftVMFactory }
    val friendManager = FriendManager()
    /**
     * Read first from the arguments, then replaced by each userInfoData value. Gift loading and
     * sending read its id.
     */
    var imUser: IMUser? = null
    var isGroup = false
    var sourceType = 0
    /** The voice clip last recorded (the recording is the device's) and its length in seconds. */
    var audioFilePath = ""
    /**
     * Set together with audioFilePath by sendAudio before the upload starts.
     */
    var audioDuration = 0
    private val uploader by lazy { Uploader(lifecycleScope) }
    /**
     * The running task countdown. showTask cancels it before starting the next one, so at most one
     * runs.
     */
    private var countdown: Job? = null
    private var recorder: MediaRecorder? = null
    /**
     * The elapsedRealtime of the mic press; the clip length is measured from it.
     */
    private var recordStart = 0L
    /** The gifts claimed here: their bubbles read as claimed and claim nothing more. */
    private val claimedGifts = mutableSetOf<Int>()
    /**
     * OpenDocument gives null when the user cancels, and then nothing is sent.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { it?.let(::sendPicked) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so the fragment must be created with
        // them.
        val args = requireArguments()
        @Suppress("DEPRECATION")
        imUser = args.getSerializable(ConversationViewModel.IM_USER) as IMUser?
        isGroup = args.getBoolean(IS_GROUP)
        // A missing key reads as false for the group flag and 0 for the source type.
        sourceType = args.getInt(SOURCE_TYPE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentConversationBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = conversationViewModel
        // The peer's name and imUser follow every update of the user info.
        vm.userInfoData().observe(viewLifecycleOwner) {
            imUser = it
            binding.peerName.text = it.nickname
        }
        vm.messages.observe(viewLifecycleOwner, ::showMessages)
        // The claim is recorded first, and then the current list is redrawn, so that gift's bubble
        // reads as claimed and no longer offers a claim.
        vm.giftIdData().observe(viewLifecycleOwner) { claimedGifts += it; vm.messages.value?.let(::showMessages) }
        vm.giftResultData().observe(viewLifecycleOwner) { ToastUtils.show(getString(R.string.imi_im_gift_received, it.sendGiftName, it.giftStat)) }
        vm.fastMessageData().observe(viewLifecycleOwner) { phrases ->
            binding.phraseList.removeAllViews()
            // Tapping a quick phrase sends it as a text message.
            phrases.forEach { phrase -> binding.phraseList.addView(TextView(context).apply { text = phrase; setOnClickListener { vm.sendText(phrase) } }) }
        }
        vm.limitedTask.observe(viewLifecycleOwner, ::showTask)
        // A null state clears the panel. Listed gifts show their name only, while backpack items
        // also show their count and are sent on tap.
        giftViewModel.giftListStateLive.observe(viewLifecycleOwner) { state ->
            binding.giftList.removeAllViews()
            state?.gifts?.forEach { binding.giftList.addView(TextView(context).apply { text = it.name }) }
            state?.storeGifts?.forEach { gift ->
                binding.giftList.addView(TextView(context).apply { text = "${gift.name} x${gift.num}"; setOnClickListener { sendGift(gift) } })
            }
        }
        giftViewModel.amountStateLive.observe(viewLifecycleOwner) { binding.giftBalance.text = it }
        binding.inputPanel.onSend = vm::sendText
        binding.inputPanel.mic.setOnTouchListener { _, e -> talk(e) }
        // mapOf keeps insertion order, so the buttons appear in the order listed here, and each
        // button runs its label's action on tap.
        mapOf(
            "加好友" to FriendAddAction(this), "匹配" to MatchStartAction(this), "取消匹配" to MatchEndAction(this),
            "通话" to MatchRefreshAction(this), "更多" to ChildFragmentDialogAction(this), "礼物" to ::showGifts,
            "相册" to { picker.launch(arrayOf("image/*", "video/*")) }, "打招呼" to { vm.greet(0) }, "招呼语" to { vm.sendManualGreeting() },
        ).forEach { (label, action) ->
            binding.chatActions.addView(Button(context).apply { text = label; setOnClickListener { action() } })
        }
        (requireActivity() as BaseActivity).checkAudioPermission(MicStateAction(this))
        // Opened only after every observer above is in place.
        vm.open()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { ConditionalRefreshAction(conversationViewModel).run() }
    }

    private fun showMessages(list: List<Message>) {
        // The whole list is rebuilt on each call, so a claim or a status change shows up by
        // redrawing.
        binding.messageList.removeAllViews()
        list.forEach { binding.messageList.addView(messageView(it)) }
    }

    private fun messageView(message: Message) = TextView(context).apply {
        // SEND marks the user's own messages. They get the self label, can be recalled by long
        // press, and never get a claim tap.
        val mine = message.messageDirection == Message.MessageDirection.SEND
        // A media message's kind must match a MessagePrefix entry, or first throws. A duration of
        // 5 appends ' 5"' after the prefix text. Any other content type shows an empty body.
        val body = when (val content = message.content) {
            is TextMessage -> content.content
            is RecallNotificationMessage -> "撤回了一条消息"
            is MediaMessage -> MessagePrefix.entries.first { it.kind == content.kind }.text + if (content.duration > 0) " ${content.duration}\"" else ""
            is GiftMessage -> if (content.giftId in claimedGifts) "[礼物] 已领取" else "[礼物]"
            else -> ""
        }
        val failed = if (message.sentStatus == Message.SentStatus.FAILED) " (发送失败)" else ""
        text = "${if (mine) "我" else conversationViewModel.peer.nickname}: $body$failed"
        if (mine) setOnLongClickListener { conversationViewModel.recall(message); true }
        val gift = message.content as? GiftMessage
        // Only the peer's gifts that are not yet claimed get a tap, which claims the gift by id
        // under the peer's nickname.
        if (gift != null && !mine && gift.giftId !in claimedGifts) setOnClickListener { conversationViewModel.receiveGift(gift.giftId, conversationViewModel.peer.nickname) }
    }

    /** Each task can be claimed once done (a long press claims without reloading the backpack); the time left counts down. */
    private fun showTask(task: LimitedTaskResponse) {
        binding.taskList.removeAllViews()
        task.list.forEach { t ->
            binding.taskList.addView(TextView(context).apply {
                // status picks one of three labels by index, from 0 to 2; any other value throws.
                text = "${t.title} ${listOf("未完成", "可领取", "已领取")[t.status]}"
                // A tap passes true; the long press below passes false along with the task's type.
                setOnClickListener { LimitedTaskAction(this@ConversationFragment, t, true)() }
                setOnLongClickListener { LimitedTaskSelectAction(this@ConversationFragment, t, false)(t.type); true }
            })
        }
        // Cancelled first, so a new task list never leaves an older countdown ticking.
        countdown?.cancel()
        // Tied to the view's lifecycle, so the countdown stops when the view is destroyed.
        countdown = viewLifecycleOwner.lifecycleScope.launch {
            // Counts down inclusively. A remainTime of 3 reports 3, 2, 1 and 0, one second apart;
            // a negative remainTime reports nothing.
            for (left in task.remainTime downTo 0) {
                TimeUpdateCoroutine(left, this@ConversationFragment)()
                delay(1000)
            }
        }
    }

    /** The gift panel: the gifts, the backpack and the balance. */
    private fun showGifts() {
        giftViewModel.loadGifts(imUser?.id?.toIntOrNull() ?: 0, lightMode = false)
        giftViewModel.queryBalance()
    }

    /** Gives the peer one backpack item; the backpack is read again after. */
    private fun sendGift(gift: SocialGift) {
        lifecycleScope.launch { giftViewModel.sendStoreGift(imUser?.id.orEmpty(), gift.giftId).handle { giftViewModel.loadStoreGifts() } }
    }

    /** Holding the mic records a voice clip into [audioFilePath]; letting go sends it. */
    @Suppress("DEPRECATION")
    private fun talk(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each press gets a new timestamped file, so it does not overwrite an earlier
                // clip.
                audioFilePath = File(requireContext().cacheDir, "voice_${System.currentTimeMillis()}.aac").path
                recordStart = SystemClock.elapsedRealtime()
                // MediaRecorder requires this order: source, output format, encoder and output
                // file before prepare, and prepare before start.
                recorder = MediaRecorder().apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(audioFilePath)
                    prepare()
                    start()
                }
            }
            // With no recorder in progress, a release does nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> recorder?.run {
                // stop() throws when nothing was recorded yet (a quick tap): such a tap sends nothing
                val recorded = runCatching { stop() }.isSuccess
                // The recorder is released and cleared whether or not stop succeeded, so the next
                // press starts a new one.
                release()
                recorder = null
                // The length is in whole seconds, truncated: a 2,700 ms hold sends a length of 2.
                if (recorded) sendAudio(audioFilePath, ((SystemClock.elapsedRealtime() - recordStart) / 1000).toInt())
            }
        }
        // Returning false leaves the touch to the view's own handling as well.
        return false
    }

    /** Sends a picked picture or video, copied into the cache first (a video with its length). */
    private fun sendPicked(uri: Uri) {
        val resolver = requireContext().contentResolver
        // Only a MIME type starting with video/ counts as video; an unknown type is sent as a
        // picture.
        val video = resolver.getType(uri)?.startsWith("video/") == true
        val file = File(requireContext().cacheDir, "media_${System.currentTimeMillis()}")
        lifecycleScope.launch {
            // The copy and the metadata read run on Dispatchers.IO, and sendMedia runs back on the
            // calling context afterwards.
            val duration = withContext(Dispatchers.IO) {
                resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                // A picture's duration is 0. A video's duration comes from its metadata in ms and
                // is divided to whole seconds, so 12,345 ms gives 12; missing metadata gives 0.
                if (!video) 0 else MediaMetadataRetriever().run {
                    setDataSource(file.path)
                    (extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0).also { release() } / 1000
                }
            }
            sendMedia(file.path, if (video) MessagePrefix.VIDEO else MessagePrefix.IMAGE, duration)
        }
    }

    /** Sends a recorded voice clip: uploaded, then sent at its fast address. */
    fun sendAudio(path: String, duration: Int) {
        // Stored before the upload starts, so these fields describe the clip being sent.
        audioFilePath = path
        audioDuration = duration
        uploader.upload(path, AudioUploadCallback(uploader, this))
    }

    /** Sends a picture, video or voice file: a local bubble while it uploads, then the message. */
    fun sendMedia(path: String, prefix: MessagePrefix, duration: Int = 0) =
        uploader.upload(path, MessageUploadCallback(Ref.BooleanRef(), this, path, prefix, duration, prefix.kind))

    /** Pays for a call through Alipay with [orderInfo]; gives Alipay's result. */
    suspend fun payAudio(orderInfo: String): String =
        withContext(Dispatchers.IO) { AudioPayCoroutine(PayTask(requireActivity()), orderInfo)() }

    companion object {
        /**
         * Argument keys shared with ConversationActivity.intent.
         */
        const val IS_GROUP = "is_group"
        const val SOURCE_TYPE = "source_type"
    }
}
