/*
 * Runs the conversation screen end to end under Robolectric. A fresh backend answers the app's
 * HTTP calls, and ImServer stands in for the IM service, with a second client acting as peer 10002
 * talking to user 10001. Each test opens the activity through open and drives the fragment's views
 * or its view models. It then checks the rendered lines, the messages and read state ImServer
 * holds, and the backend state, which is read under the backend's lock. Tests that need bus events
 * register this instance with EventBus, and the gift-pack and countdown events are collected into
 * events.
 */
package conversation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.conversation.GiftReceiveResult
import app.conversation.HiltEntryFragment
import app.conversation.UserInfoUpdateSubscriber
import com.welvidor.ivp.core.api.model.IMUserListResponse
import backend.Backend
import backend.ConversationState
import backend.Core
import backend.GiftState
import backend.PIXEL_PNG
import backend.Refused
import backend.States
import com.welvidor.ivp.core.api.model.MessagePrefix
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.ivp.core.data.dao.RemoteUserDao
import com.welvidor.natives.ivp.common.bean.event.UpdateGiftPackEvent
import com.welvidor.rongim.conversation.ConversationActivity
import com.welvidor.rongim.message.GiftMessage
import com.welvidor.rongim.message.MediaMessage
import com.welvidor.rongim.message.event.ClearUnreadMessageEvent
import event.CountdownEvent
import imserver.ImServer
import io.rong.imlib.model.Conversation.ConversationType.PRIVATE
import io.rong.imlib.model.Message
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    /**
     * Replaced in start before each test. state reads through it on every access, so it always
     * sees the current test's backend.
     */
    private lateinit var backend: Backend
    /**
     * Set by open. Any test that pauses or resumes the activity, or reads it, must call open
     * first.
     */
    private lateinit var controller: ActivityController<ConversationActivity>
    /**
     * Lazy, so the peer client is created on first use in the test body, after start has reset
     * ImServer.
     */
    private val peer by lazy { ImServer.client("10002") }
    private val state get() = backend.state<ConversationState>()
    /** Events posted on the app's bus. */
    val events = mutableListOf<Any>()

    /**
     * These handlers collect events only while a test has registered this instance with the
     * default bus.
     */
    @Subscribe fun on(e: UpdateGiftPackEvent) { events += e }
    @Subscribe fun on(e: CountdownEvent) { events += e }

    @Before fun start() {
        backend = freshBackend()
        ImServer.reset()
        // Sticky events are also cleared, because the opening test reads a sticky
        // ClearUnreadMessageEvent and a stale one from an earlier test would satisfy it.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** Opens the conversation with 阿杰 (10002) as the app does; gives its fragment. */
    private fun open(isGroup: Boolean = false): ConversationFragment {
        val intent = ConversationActivity.intent(ApplicationProvider.getApplicationContext(), IMUser("10002", "10002", "阿杰"), isGroup)
        controller = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup()
        // single() fails the test if the activity hosts anything besides the one conversation
        // fragment.
        return controller.get().supportFragmentManager.fragments.single() as ConversationFragment
    }

    /**
     * Each message row is a TextView whose text is the rendered line, sender name then content, so
     * whole histories can be compared as string lists.
     */
    private fun ConversationFragment.lines() =
        (0 until binding.messageList.childCount).map { (binding.messageList.getChildAt(it) as TextView).text.toString() }

    /**
     * Finds the action button by its label. first throws if no button carries that text.
     */
    private fun ConversationFragment.click(label: String) =
        (0 until binding.chatActions.childCount).map { binding.chatActions.getChildAt(it) as Button }.first { it.text == label }.performClick()

    /**
     * A private message from 10002 addressed to 10001, so it arrives in the user's conversation as
     * incoming.
     */
    private fun peerSays(text: String) = peer.sendMessage(Message.obtain("10001", PRIVATE, TextMessage.obtain(text)), null, null, null)

    /**
     * The history between the two users as ImServer stores it, independent of what the screen
     * shows.
     */
    private fun chat() = ImServer.messages("10001", "10002")

    /**
     * Used with the Job returned by view model calls, so the assertions that follow see the
     * finished request.
     */
    private fun done(job: Job) = await { job.isCompleted }

    /**
     * Backend state is read and written while holding the backend object's monitor. This keeps
     * test access from interleaving with other code that synchronizes on that object.
     */
    private fun <T> backend(read: () -> T) = synchronized(backend) { read() }

    @Test fun openingShowsThePeerAndHistoryAndReadsTheConversation() {
        peerSays("在吗")
        peerSays("你好")
        assertEquals(2, ImServer.unread("10001", null))
        val f = open()
        await { f.lines() == listOf("阿杰: 在吗", "阿杰: 你好") }
        assertEquals("阿杰", f.binding.peerName.text)
        // Opening must zero the conversation's unread count, post the sticky clear event for the
        // peer, and sync read state up to the newest message's sentTime.
        assertEquals(0, ImServer.unread("10001", "10002"))
        assertEquals(ClearUnreadMessageEvent("10002"), EventBus.getDefault().getStickyEvent(ClearUnreadMessageEvent::class.java))
        assertEquals(Triple("10001", "10002", chat().last().sentTime), ImServer.readSyncs.single())
        // the hand-written injectors set the fragment's and the view model's members
        listOf(f.giftVMFactory, f.systemMessage, f.realCertStatusManager, f.authController, f.taskPointDatasource, f.conversationViewModel.systemMessage).forEach(::assertNotNull)
    }

    @Test fun textGoesBothWaysWithAReadReceiptAndARecall() {
        val f = open()
        f.binding.inputPanel.input.setText("你好")
        f.binding.inputPanel.send.performClick()
        await { f.lines() == listOf("我: 你好") }
        assertEquals(TextMessage("你好"), chat().single().content)
        peerSays("你也好")
        await { f.lines() == listOf("我: 你好", "阿杰: 你也好") }
        // A reply that arrives while the screen is open triggers a read receipt for that message
        // and leaves nothing unread.
        assertEquals(Triple("10001", "10002", chat().last().sentTime), ImServer.receipts.single())
        assertEquals(0, ImServer.unread("10001", "10002"))
        // A long press on the user's own first row recalls it. Both the row and the stored message
        // change to the recall notification.
        f.binding.messageList.getChildAt(0).performLongClick()
        await { f.lines().first() == "我: 撤回了一条消息" }
        assertTrue(chat().first().content is RecallNotificationMessage)
        // the peer's message can't be recalled from here
        f.conversationViewModel.recall(f.conversationViewModel.messages.value!!.last())
        assertEquals(TextMessage("你也好"), chat().last().content)
    }

    @Test fun quickPhrasesComeFromTheServerAndAnEmptyListKeepsThem() {
        val f = open()
        val vm = f.conversationViewModel
        val phrases = listOf("你好呀", "在干嘛呢？", "很高兴认识你")
        await { vm.fastMessageData().value == phrases }
        (f.binding.phraseList.getChildAt(1) as TextView).performClick()
        // Tapping the second phrase row sends its text as the only message.
        await { chat().singleOrNull()?.content == TextMessage("在干嘛呢？") }
        // After the server list is emptied, a reload must keep the earlier phrases rather than
        // clear them.
        backend { state.phrases.clear() }
        done(vm.loadFastMessages())
        assertEquals(phrases, vm.fastMessageData().value)
    }

    @Test fun limitedTaskRewardIsClaimedOnceIntoTheBackpack() {
        EventBus.getDefault().register(this)
        val f = open()
        val vm = f.conversationViewModel
        // The backend serves two tasks, and only the first is claimable.
        await { f.binding.taskList.childCount == 2 }
        assertEquals("和新朋友聊三句 可领取", (f.binding.taskList.getChildAt(0) as TextView).text)
        f.binding.taskList.getChildAt(0).performClick()
        await { (f.binding.taskList.getChildAt(0) as TextView).text == "和新朋友聊三句 已领取" }
        assertEquals("奖励领取成功，可到你的礼物背包中与账户中查看。", ShadowToast.getTextOfLatestToast())
        // The reward event yields true on its first read. The gift-pack update is posted once, and
        // stuff 11 lands in the backpack with a count of 1.
        assertEquals(true, vm.rewardData().value!!.getContentIfNotHandled())
        assertEquals(1, events.count { it is UpdateGiftPackEvent })
        assertEquals(1, backend { backend.state<GiftState>().backpack(10001).single { it.stuffSn == 11 }.stuffNum })
        // claimed already, and a task not done: refused, no second reward
        f.binding.taskList.getChildAt(0).performLongClick()
        await { ShadowToast.getTextOfLatestToast() == "奖励已领取" }
        f.binding.taskList.getChildAt(1).performLongClick()
        await { ShadowToast.getTextOfLatestToast() == "任务未完成" }
        // The count is still 1 after both refusals.
        assertEquals(1, backend { backend.state<GiftState>().backpack(10001).single { it.stuffSn == 11 }.stuffNum })
        EventBus.getDefault().unregister(this)
    }

    @Test fun antiHarassPushesAreAskedForAtMostThreeTimesADay() {
        val vm = open().conversationViewModel
        // Four requests on the same day: only three reach the backend as pushes from 10001 to
        // 10002, and the stored daily counter stops at 3.
        repeat(4) { done(vm.sendUserDisturbMsg()) }
        assertEquals(List(3) { 10001 to 10002 }, backend { state.harassPushes.toList() })
        assertEquals(3, vm.prefs().getInt("user_disturb_count", 0))
        // yesterday's pushes don't count; a reply without a push isn't recorded
        vm.prefs().edit().putLong("user_disturb_time", System.currentTimeMillis() - 86_400_000L * 2).apply()
        // With the stored time two days back, the counter restarts. This push is recorded, and the
        // count becomes 1.
        done(vm.sendUserDisturbMsg())
        assertEquals(4, backend { state.harassPushes.size })
        assertEquals(1, vm.prefs().getInt("user_disturb_count", 0))
        backend { state.harassTexts.clear() }
        // Once the server's harass texts are cleared, the counter stays at 1 after this call.
        done(vm.sendUserDisturbMsg())
        assertEquals(1, vm.prefs().getInt("user_disturb_count", 0))
    }

    @Test fun aChangedPeerIsSavedAndShownAnUnchangedOneIgnored() {
        peerSays("嗨")
        val f = open()
        val vm = f.conversationViewModel
        // Waiting for both the cached user and the rendered history ensures the later rename is
        // compared against a saved copy.
        await { RemoteUserDao.getUser("10002") != null && f.lines() == listOf("阿杰: 嗨") }
        // Renaming the user on the backend and reloading must update the header and the cached
        // user, and flag the list for a refresh.
        backend { backend.state<Core>().users[10002]!!.nickname = "阿杰哥" }
        vm.loadUserInfo()
        await { f.binding.peerName.text == "阿杰哥" }
        assertEquals("阿杰哥", RemoteUserDao.getUser("10002")!!.nickname)
        assertTrue(vm.shouldRefresh())
        // A pause and resume consumes the refresh flag. The history is redrawn with the new name.
        controller.pause().resume()
        await { f.lines() == listOf("阿杰哥: 嗨") }
        assertFalse(vm.shouldRefresh())
        // the same user again changes nothing
        UserInfoUpdateSubscriber("10002", vm).onNext(IMUserListResponse(listOf(RemoteUserDao.getUser("10002")!!.copy())))
        assertFalse(vm.shouldRefresh())
        // a new message from the peer sets the unread flag
        assertEquals(false, vm.unreadFlag().value)
        peerSays("还在吗")
        await { vm.unreadFlag().value == true }
    }

    @Test fun aGiftIsClaimedOnceAndAnUnknownOneFails() {
        val vm = open().conversationViewModel
        // Gift 1 is known: the first claim yields 52 and records its id. A second claim of the
        // same gift goes to the fail data with 0 and shows the server's message. Gift 99 is
        // unknown and fails with the generic error toast.
        vm.receiveGift(1, "阿杰")
        await { vm.giftResultData().value == GiftReceiveResult(1, "阿杰", 52) }
        assertEquals(1, vm.giftIdData().value)
        vm.receiveGift(1, "阿杰")
        await { vm.giftFailData().value == GiftReceiveResult(1, "阿杰", 0) }
        assertEquals("礼物已过期或已被领取", ShadowToast.getTextOfLatestToast())
        vm.receiveGift(99, "阿杰")
        await { ShadowToast.getTextOfLatestToast() == "服务器开小差了，请稍后重试" }
    }

    @Test fun aGreetingIsFollowedByAPrefixedMessage() {
        val vm = open().conversationViewModel
        // greet takes a type. Type 0 sends a plain greeting text. Type 1 sends a different
        // prefixed text whose extra carries anchorLid as a string. Both are logged on the backend
        // as (from, to, type).
        vm.greet(0)
        await { chat().size == 1 && vm.greeted.value == true }
        assertEquals(TextMessage("[打招呼]"), chat()[0].content)
        vm.greet(1, anchorLid = 7)
        await { chat().size == 2 }
        assertEquals("7", (chat()[1].content as TextMessage).extra)
        assertEquals(TextMessage("[语音]"), chat()[1].content)
        assertEquals(listOf(Triple(10001, 10002, 0), Triple(10001, 10002, 1)), backend { state.greets.toList() })
    }

    @Test fun mediaIsUploadedThenSentAndAFailedUploadIsMarked() {
        val f = open()
        val picture = File.createTempFile("picture", ".png").apply { writeBytes(PIXEL_PNG) }
        // The file is uploaded before sending. The sent MediaMessage must equal one built from the
        // upload URL and the local path, and the URL must point under the backend's files path.
        f.sendMedia(picture.path, MessagePrefix.IMAGE)
        await { f.lines() == listOf("我: [图片]") && chat().size == 1 }
        val image = chat()[0].content as MediaMessage
        assertEquals(MediaMessage(1, image.url, 0, picture.path), image)
        assertTrue(image.url.startsWith(backend.baseUrl + "files/"))
        // Sending audio clears the draft in the input. The voice message carries its duration of
        // 5.
        f.binding.inputPanel.input.setText("草稿")
        f.sendAudio(File.createTempFile("voice", ".aac").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }.path, 5)
        await { chat().size == 2 }
        assertEquals(MessagePrefix.VOICE.kind to 5, (chat()[1].content as MediaMessage).let { it.kind to it.duration })
        assertEquals("", f.binding.inputPanel.input.text.toString())
        await { f.lines() == listOf("我: [图片]", "我: [语音] 5\"") }
        // From here on every upload is refused. The video row is marked failed with a toast, and
        // nothing new reaches ImServer.
        backend.route("v1/upload") { throw Refused(500, "存储已满") }
        f.sendMedia(picture.path, MessagePrefix.VIDEO, 9)
        await { f.lines().size == 3 && ShadowToast.getTextOfLatestToast() == "上传失败，请重试" }
        assertEquals("我: [视频] 9\" (发送失败)", f.lines().last())
        assertEquals(2, chat().size)
    }

    @Test fun inChatActionsReachTheServer() {
        EventBus.getDefault().register(this)
        // Permission is granted before opening, so the mic starts enabled.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val f = open()
        assertTrue(f.binding.inputPanel.mic.isEnabled)
        // The countdown text must lie between 00:29:00 and 00:30:00, and the same text must have
        // been posted as a CountdownEvent.
        await { f.binding.timeText.text.matches(Regex("00:(29:[0-5]\\d|30:00)")) }
        assertTrue(events.any { it is CountdownEvent && it.time == f.binding.timeText.text })
        f.click("加好友")
        // Each action is confirmed on the backend: the follow pair is added, then matching is
        // turned on, off and on again.
        await { backend { (10001 to 10002) in backend.state<States>().follows } }
        f.click("匹配")
        await { f.matchViewModel.matching.value == true && backend { 10001 in state.matching } }
        f.click("取消匹配")
        await { f.matchViewModel.matching.value == false && backend { state.matching.isEmpty() } }
        f.click("匹配")
        await { f.matchViewModel.matching.value == true && backend { 10001 in state.matching } }
        // Starting a call invites the peer with type 0 and also ends matching, both on screen and
        // on the backend.
        f.click("通话")
        await { backend { state.invites.toList() } == listOf(ConversationState.Invite(10001, 10002, 0, false)) }
        assertEquals(false, f.matchViewModel.matching.value)
        assertTrue(backend { state.matching.isEmpty() })
        f.click("更多")
        // The more action opens one child fragment, which must report that it was injected.
        await { f.childFragmentManager.fragments.singleOrNull() is HiltEntryFragment }
        assertTrue((f.childFragmentManager.fragments.single() as HiltEntryFragment).injected)
        // Alipay answers, and the order is not paid (9000 would be paid)
        assertNotEquals("9000", runBlocking { f.payAudio("app_id=1&biz_content={}&sign=x") }.substringAfter("resultStatus={").take(4))
        EventBus.getDefault().unregister(this)
    }

    @Test fun inAGroupTheCallIsAnswered() {
        // With an invite from the peer already pending, the group call action answers it instead
        // of creating a new invite.
        backend { state.invites += ConversationState.Invite(10002, 10001, 0, false) }
        val f = open(isGroup = true)
        f.click("通话")
        await { backend { state.invites.single().answered } }
    }

    @Test fun submittedParamsArePostedAsGiven() {
        val vm = open().conversationViewModel
        done(vm.submitParams(hashMapOf("scene" to "chat", "count" to 2)))
        val posted = backend { state.submitted.single() }
        // The map is posted as JSON: the string and the number come back with their types intact.
        assertEquals("chat", posted["scene"].asString)
        assertEquals(2, posted["count"].asInt)
    }

    @Test fun holdingTheMicRecordsAClipAndLettingGoSendsIt() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val f = open()
        val mic = f.binding.inputPanel.mic
        await { mic.isEnabled }
        // Pressing the mic starts a clip at audioFilePath. The test writes that file's bytes
        // itself before letting go.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        File(f.audioFilePath).writeBytes(ByteArray(9_000) { it.toByte() }) // what the microphone records
        // Four seconds on the clock between press and release give the clip a duration of 4.
        SystemClock.sleep(4_000)
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 4_000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        await { chat().size == 1 }
        val clip = chat()[0].content as MediaMessage
        assertEquals(MessagePrefix.VOICE.kind to 4, clip.kind to clip.duration)
        // The uploaded clip must hold exactly the bytes of the file written at audioFilePath.
        assertArrayEquals(File(f.audioFilePath).readBytes(), URL(clip.url).readBytes())
    }

    @Test fun aPickedPictureIsUploadedAndSent() {
        val f = open()
        f.click("相册")
        val activity = shadowOf(controller.get())
        val picked = activity.nextStartedActivityForResult.intent
        // The album action starts a document picker. Returning its own intent with the file URI
        // completes the pick.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picked.action)
        val picture = File.createTempFile("picture", ".png").apply { writeBytes(PIXEL_PNG) }
        activity.receiveResult(picked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        await { f.lines() == listOf("我: [图片]") && chat().size == 1 }
        // The bytes fetched from the sent URL must equal the picked picture.
        assertArrayEquals(PIXEL_PNG, URL((chat()[0].content as MediaMessage).url).readBytes())
    }

    @Test fun aTapOnAReceivedGiftClaimsIt() {
        // Gift 1 exists on the backend and gift 99 does not, so the two rows test a successful
        // claim and a failed one.
        listOf(1, 99).forEach { peer.sendMessage(Message.obtain("10001", PRIVATE, GiftMessage(it)), null, null, null) }
        val f = open()
        await { f.lines() == listOf("阿杰: [礼物]", "阿杰: [礼物]") }
        // Tapping the first gift row claims it for 52 and marks the row as claimed.
        f.binding.messageList.getChildAt(0).performClick()
        await { ShadowToast.getTextOfLatestToast() == "收到阿杰的礼物，获得52" }
        assertTrue(backend { state.gifts[1]!!.claimed })
        assertEquals(listOf("阿杰: [礼物] 已领取", "阿杰: [礼物]"), f.lines())
        // the claimed bubble claims nothing more
        assertFalse(f.binding.messageList.getChildAt(0).hasOnClickListeners())
        f.binding.messageList.getChildAt(1).performClick()
        // Tapping the unknown gift's row gives the generic error.
        await { ShadowToast.getTextOfLatestToast() == "服务器开小差了，请稍后重试" }
    }

    @Test fun theGreetingControlsGreetAndSendTheManualGreeting() {
        val f = open()
        // The greet button sends a type 0 greeting, which is shown as the user's own line and
        // logged on the backend.
        f.click("打招呼")
        await { f.lines() == listOf("我: [打招呼]") }
        assertEquals(listOf(Triple(10001, 10002, 0)), backend { state.greets.toList() })
        // The manual greeting action records the peer among the backend's manual greetings.
        f.click("招呼语")
        await { ShadowToast.getTextOfLatestToast() == "招呼已发送" }
        assertEquals(listOf(10002), backend { backend.state<GiftState>().manualGreetings.toList() })
    }

    @Config(qualifiers = "w320dp-h640dp")
    @Test fun onANarrowScreenEveryActionIsOnScreenAndPhrasesAreSpaced() {
        val f = open()
        // Waits for layout: three phrases and a measured width.
        await { f.binding.phraseList.childCount == 3 && f.binding.phraseList.width > 0 }
        val screen = f.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
        (0 until f.binding.chatActions.childCount).map { f.binding.chatActions.getChildAt(it) as Button }.forEach {
            val shown = Rect()
            // Each action must be clickable and fully visible on screen. Its visible width must
            // equal its width, so it is not clipped. The label names the failing button.
            assertTrue(it.text.toString(), it.isClickable && it.getGlobalVisibleRect(shown) && screen.contains(shown) && shown.width() == it.width)
        }
        // The gap between the first two phrase rows must be at least 8dp, converted to pixels with
        // the screen density.
        f.binding.phraseList.run { assertTrue(getChildAt(1).left - getChildAt(0).right >= 8 * resources.displayMetrics.density) }
    }
}
