/*
 * Tests MainActivity, built from the package's launch intent, against the fake backend and fake IM
 * server. The tests cover SDK start-up and the startup ad, the start dialogs in their order,
 * matching and unread counts, IM reconnection, message notifications and the foreground service.
 * Time is moved forward by idling Robolectric's main looper, and await polls for work done off the
 * main thread. Several tests first set JVM-wide singletons such as UserRole, AppState, ImServer
 * and ProcessLifecycleOwner, since an earlier test may have changed them.
 */
package com.welvidor.natives.ivp.mainpage

import android.Manifest
import android.app.Dialog
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.SystemClock
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.init.AppConstants
import backend.AppStart
import backend.Core
import backend.ConversationState
import backend.SignIns
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.welvidor.natives.ivp.R
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.natives.ivp.audio.ForegroundNotificationService
import com.welvidor.natives.ivp.push.Push
import com.welvidor.rongim.conversation.ConversationActivity
import com.welvidor.rongim.message.event.MessageNotificationEvent
import dialog.PermissionDialog
import focus.HostFocusManager
import imserver.ImServer
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType.PRIVATE
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import login.ShanyanInitState
import order.AVOrderDao
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import state.AppState
import testing.await
import testing.freshBackend
import util.PreferenceStore
import user.UserRole
import voice.ImConnectionStatus
import java.time.LocalDate
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Builds the page from the app's launcher intent, so it starts as a tap on the launcher icon
     * would.
     */
    private fun build() = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
    /**
     * setup drives the controller through create, start and resume to a visible page.
     */
    private fun launch() = build().setup()
    private fun start() = launch().get()
    /**
     * Shadow of the system NotificationManager, used to inspect the notifications posted.
     */
    private fun manager() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Runs main-looper tasks that fall due within the next ms milliseconds of Robolectric's clock.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

    @Test fun theAppStartsItsSdksTheLauncherAndTheStartupAd() {
        freshBackend()
        // SDK start-up runs before any page exists; the one-key login init is expected to report
        // false here.
        await { ShanyanInitState.success != null && MobclickAgent.pageMode != null && Push.getInstance().context != null }
        assertEquals(false, ShanyanInitState.success)
        assertTrue(UMConfigure.isPreInit)
        // A focused host is passed on to the push module's list of focused hosts.
        HostFocusManager.focus("10002")
        assertTrue("10002" in Push.getInstance().focusedHosts)
        val main = start()
        // The page should connect to IM and then fill in the unread count.
        await { ImConnectionStatus.connected && main.binding.unreadCount.text.isNotEmpty() }
        // After ten seconds of looper time, the startup ad is expected to have been cached.
        idle(10_000)
        await { PreferenceStore.getString("StartUpAdFile").isNotEmpty() }
    }

    @Test fun startDialogsComeInTurn() {
        val backend = freshBackend()
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())  // Android's clock starts at 1970: "today" is today
        UserRole.isHost = false
        // For a viewer, the first start raises the teenager dialog event.
        assertEquals(true, start().dialogViewModel.teenagerDialogEventLive.value?.peekContent())
        // Each new start shows the first start dialog still due: teenager, then sign-in, then,
        // once today is signed in, the greeting.
        var main = start()
        await { main.supportFragmentManager.findFragmentByTag("sign_in") != null }
        backend.state<SignIns>().days(10001).add(LocalDate.now())
        main = start()
        await { main.dialogViewModel.greetingDialogEventLive.value != null }
        // a host who hasn't granted yet: the permission dialog, whose agree asks and (re)connects IM
        UserRole.isHost = true
        // The system grants are given up front, so the request made when agree is clicked succeeds
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        main = start()
        await { main.supportFragmentManager.findFragmentByTag("permission") != null }
        (main.supportFragmentManager.findFragmentByTag("permission") as PermissionDialog).agree.performClick()
        await { main.supportFragmentManager.findFragmentByTag("permission") == null && ImConnectionStatus.connected }
        assertTrue(main.dialogViewModel.isHostPermissionGranted())
        main = start()
        // With the grant recorded, a host's next start posts the new-female task list with a
        // single task.
        await { main.dialogViewModel.newFemaleTaskDataLive.value != null }
        assertEquals(listOf("设置自己的打招呼"), main.dialogViewModel.newFemaleTaskDataLive.value!!.tasks)
    }

    @Test fun theStartDialogsShowAndTheNewUserSaysHi() {
        val backend = freshBackend()
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        UserRole.isHost = false
        var shown: Dialog? = null
        // Waits for a showing dialog that is not the one returned last time, then remembers it so
        // the next call waits for a new one.
        fun next(): AlertDialog {
            await { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
            return (ShadowDialog.getLatestDialog() as AlertDialog).also { shown = it }
        }
        fun message() = shown!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        start()
        // The teenager dialog's text is read from the same object after its positive button has
        // been clicked.
        next().getButton(BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.teenager_message), message())
        await { !shown!!.isShowing }
        // Marking 10001 as new makes a start offer greetings; choosing item 1 makes the backend
        // record exactly one hi with its text.
        backend.state<AppStart>().newUsers += 10001
        start()
        next().listView.performItemClick(null, 1, 1)
        await { backend.state<AppStart>().hiSent == listOf(10001 to "嗨，在忙什么呢？") }
        backend.state<SignIns>().days(10001).add(LocalDate.now())
        // With today signed in and the permission marked granted, a viewer's next dialog asks for
        // a custom greeting first.
        start().dialogViewModel.markHostPermissionGranted()
        next()
        assertEquals("需要完成上传自定义招呼才能使用哦~", message())
        UserRole.isHost = true
        start()
        next()
        // For a host the dialog shows the task name and its reward on two lines.
        assertEquals("设置自己的打招呼\n完成可得20金币", message())
    }

    @Test fun theMatchButtonJoinsTheQueueAndShowsMatching() {
        val backend = freshBackend()
        val main = start()
        assertEquals("开始匹配", main.binding.match.text)
        main.binding.match.performClick()
        // Matching adds 10001 to the backend queue and changes the button text to 匹配中….
        await { backend.state<ConversationState>().matching == setOf(10001) && main.binding.match.text == "匹配中…" }
    }

    @Test fun imRetriesEveryFiveSecondsUntilConnected() {
        freshBackend()
        ImServer.reset()
        // With the server unreachable, the attempt in the first 5 s fails. After it is made
        // reachable, the next 5 s connects. The job is cancelled only on the tick after that.
        ImServer.reachable = false
        val main = start()
        idle(5000)
        assertFalse(ImConnectionStatus.connected)
        ImServer.reachable = true
        idle(5000)
        assertTrue(ImConnectionStatus.connected)
        assertFalse(main.imConnectionJob!!.isCancelled)
        idle(5000)
        assertTrue(main.imConnectionJob!!.isCancelled)
    }

    @Test fun aMessageIsNotifiedWithItsSendersAvatarAndOpensTheConversation() {
        freshBackend()
        // Logs out first, so the connection awaited is the one the page makes.
        RongIMClient.getInstance().logout()
        val main = start()
        await { ImConnectionStatus.connected }
        ImServer.client("10002").sendMessage(Message.obtain("10001", PRIVATE, TextMessage.obtain("在吗")), null, null, null)
        val manager = manager()
        await { manager.allNotifications.isNotEmpty() }
        val notification = manager.allNotifications.single()
        // The message is posted on the im_message_id channel with the sender's nickname in its
        // text.
        assertEquals("im_message_id", notification.channelId)
        assertEquals("阿杰给你发来一条消息", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The tap intent is a main-page intent; opening the main page with it is expected to go
        // straight on to ConversationActivity.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val opened = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        assertEquals(ConversationActivity::class.java.name, shadowOf(opened).nextStartedActivity.component!!.className)
        // an id that isn't a number: logged, nothing shown
        EventBus.getDefault().post(MessageNotificationEvent(IMUser("abc", "abc", "x", tap.getSerializableExtra("im_user").let { (it as IMUser).avatar })))
        idle(100)
        await { true }
        // The non-numeric id adds no notification, so the count stays at one.
        assertEquals(1, manager.allNotifications.size)
    }

    @Test fun eachShownNotificationOpensItsOwnSenderAfterATapOpensANewMainPage() {
        val avatar = freshBackend().state<Core>().user(10002).avatar
        fun notify(id: String, name: String) {
            EventBus.getDefault().post(MessageNotificationEvent(IMUser(id, id, name, avatar)))
            await { manager().allNotifications.any { it.extras.getString(NotificationCompat.EXTRA_TEXT) == "${name}给你发来一条消息" } }
        }
        start()
        // Two senders notify. The page is then opened from 丙's tap, and a third sender notifies.
        // Each notification's intent must still carry its own IMUser, with the nickname matching
        // its text.
        notify("20001", "甲")
        notify("20003", "丙")
        val tap = manager().allNotifications.first { it.extras.getString(NotificationCompat.EXTRA_TEXT)!!.startsWith("丙") }
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(tap.contentIntent).savedIntent).setup()
        notify("20002", "乙")
        manager().allNotifications.forEach {
            val opens = shadowOf(it.contentIntent).savedIntent.getSerializableExtra("im_user") as IMUser
            assertEquals("${opens.nickname}给你发来一条消息", it.extras.getString(NotificationCompat.EXTRA_TEXT))
        }
        // Three senders, three separate notifications: a later one does not replace an earlier
        // one.
        assertEquals(3, manager().allNotifications.size)
    }

    @Test fun matchingPairsUsersAndKeepsTheCallOrder() {
        val backend = freshBackend()
        ImServer.reset()
        AppState.instance().setLoading(false)  // whatever earlier tests left: only this start sets it
        // read before the page shows: each frame it draws moves Robolectric's clock 15 ms toward the reset
        val created = build().create()
        ShadowLooper.idleMainLooper()  // create() leaves the posted flag queued
        // Creating the page sets loading to true; only the delayed steps run later clear it.
        assertEquals(true, AppState.instance().loading.value)
        // The remaining lifecycle steps are driven by hand on the controller already created.
        val main = created.start().postCreate(null).resume().visible().topActivityResumed(true).get()
        // StartMatchAction is expected to put 10001 in the queue. With 10002 added,
        // StartMatchForcedAction should create a single order for 10002 and send force=true. It
        // should also leave the queue empty.
        StartMatchAction(main)()
        await { backend.state<ConversationState>().matching == setOf(10001) && main.matchViewModel.matching.value == true }
        backend.state<ConversationState>().matching += 10002
        StartMatchForcedAction(main)()
        await { AVOrderDao.all().isNotEmpty() }
        assertEquals(10002, AVOrderDao.all().single().userId)
        assertTrue(backend.calls.last { it.second.has("force") }.second["force"].asBoolean)
        assertTrue(backend.state<ConversationState>().matching.isEmpty())
        // the total unread from the IM server
        val peer = ImServer.client("10002")
        repeat(2) { peer.sendMessage(Message.obtain("10001", PRIVATE, TextMessage.obtain("hi $it")), null, null, null) }
        // Both messages from 10002 should make the unread count 2.
        val unread = UnreadCountLoader(main, 0).load()
        await { unread.value == 2 }
        // the delayed steps
        idle(1500)
        assertEquals(4, main.binding.viewPager.offscreenPageLimit)
        assertEquals(false, AppState.instance().loading.value)
    }

    @Test fun theForegroundServiceKeepsTheAppAliveInTheBackground() {
        freshBackend()
        // ProcessLifecycleOwner and androidx.startup are one per JVM, set up for the first test's
        // application: set the process lifecycle up afresh for this one, as the start-up provider does
        val process = ProcessLifecycleOwner.get()
        // Resets the owner's counters and sent flags to a fresh process state before it is
        // attached.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        // The attach method is internal, so its JVM name carries the module suffix and it is
        // called by reflection.
        ProcessLifecycleOwner::class.java.getMethod("attach\$lifecycle_process", Context::class.java).invoke(process, app)
        val launched = launch()
        val controller = launched.get().foregroundServiceController
        // Calling resumeCallingMode twice is expected to start the service only once, with
        // notification type 0.
        controller.resumeCallingMode(app)
        controller.resumeCallingMode(app)
        val calling = shadowOf(app).nextStartedService
        assertEquals(0, calling.getIntExtra("foreground_notification_type", -1))
        assertNull(shadowOf(app).nextStartedService)
        // Once the service is stopped and the page goes to the background, a keep-alive service
        // start and a toast follow within a second.
        controller.stopService(app)
        launched.pause().stop()
        idle(1000)
        val keepAlive = shadowOf(app).nextStartedService
        assertEquals(ShadowToast.getTextOfLatestToast(), "当前应用正在后台运行")
        // Creating that service and running its command posts a foreground notification with the
        // keep-alive text.
        val service = Robolectric.buildService(ForegroundNotificationService::class.java, keepAlive).create().startCommand(0, 1).get()
        assertEquals("保持在线，随时接听来电", shadowOf(service).lastForegroundNotification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // Returning to the foreground stops the service and clears serviceRunning.
        launched.start()
        idle(100)
        assertEquals(ForegroundNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(controller.serviceRunning)
    }
}
