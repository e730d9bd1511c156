/*
 * Sets up the main screen: a two-page feed pager with tabs, observers that turn
 * MainDialogViewModel events into dialogs, the match button, and an unread count that is refreshed
 * when the IM connection reaches CONNECTED or a message notification arrives. onCreate registers
 * on EventBus and a process-wide lifecycle observer, starts three lifecycleScope coroutines
 * (loading reset, page limit, IM connection monitor) and runs the dialog ViewModel's start-up
 * checks. onDestroy undoes the registration and the observer, and disposes the pending permission
 * request. A conversation opens when the launching or a new intent carries an "im_user" IMUser.
 */
package com.welvidor.natives.ivp.mainpage

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.init.ForegroundServiceController
import app.startup.ImMessageNotifier
import app.voice.IMConnectManager
import chat.MatchViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.natives.ivp.R
import com.welvidor.natives.ivp.mainpage.dialogs.femaletask.showNewFemaleTaskDialog
import com.welvidor.natives.ivp.mainpage.dialogs.showNewUserGreetingDialog
import com.welvidor.natives.ivp.mainpage.dialogs.showTeenagerDialog
import com.welvidor.natives.ivp.task.signin.SignInDialogFragment
import com.welvidor.rongim.RongIMViewModel
import com.welvidor.rongim.UnreadCountViewModel
import com.welvidor.rongim.conversation.ConversationActivity
import com.welvidor.rongim.message.event.MessageNotificationEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMainBinding
import dialog.PermissionDialog
import greeting.list.showCustomInviteDialog
import io.reactivex.disposables.Disposable
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import order.AVOrderDao
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ralsania.ui.KEY_STATE_LIST
import ralsania.ui.RalsaNiaFragment
import ralsania.ui.RalsaNiaType
import ralsania.ui.tabTitles
import state.AppState
import javax.inject.Inject

/**
 * The launcher: the main page's feeds, the start-up dialogs, the IM connection, new-message
 * notifications, matching, and the foreground service while the app is in the background.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Set by Hilt during super.onCreate. The rongIMViewModel factory reads imConnectManager, so
     * that ViewModel must not be accessed before then.
     */
    @Inject lateinit var imConnectManager: IMConnectManager
    @Inject lateinit var foregroundServiceController: ForegroundServiceController

    lateinit var binding: ActivityMainBinding
    lateinit var rxPermissions: RxPermissions
    /**
     * The job running ImConnectionMonitor, started in onCreate in lifecycleScope, so it is
     * cancelled when the activity is destroyed.
     */
    var imConnectionJob: Job? = null
    internal var imMessageNotifier: ImMessageNotifier? = null
    val avOrderDao = AVOrderDao
    /**
     * The pending RECORD_AUDIO and CAMERA request. Each requestImPermission call replaces it, and
     * onDestroy disposes only the latest one.
     */
    private var permissionDisposable: Disposable? = null

    /**
     * Built with the activity's default factory and creation extras, unlike the three ViewModels
     * below, which come from plain constructor calls.
     */
    val dialogViewModel: MainDialogViewModel by ViewModelLazy(
        MainDialogViewModel::class, ViewModelStoreSupplier(this), DefaultViewModelFactorySupplier(this), { defaultViewModelCreationExtras })
    val rongIMViewModel: RongIMViewModel by ViewModelLazy(
        RongIMViewModel::class, ViewModelStoreSupplier(this), { SupplierViewModelFactory { RongIMViewModel(imConnectManager) } })
    val matchViewModel: MatchViewModel by ViewModelLazy(
        MatchViewModel::class, ViewModelStoreSupplier(this), { SupplierViewModelFactory { MatchViewModel() } })
    val unreadCountViewModel: UnreadCountViewModel by ViewModelLazy(
        UnreadCountViewModel::class, ViewModelStoreSupplier(this), { SupplierViewModelFactory { UnreadCountViewModel() } })

    /** The whole app in the background: the keep-alive service (with its toast); back in front: none. */
    private val processObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) foregroundServiceController.setInBackground(this, false)
        // These are the whole process's events, not this activity's. ON_STOP arrives when no
        // activity of the app is started any more, so the service switches to background and
        // keep-alive mode.
        if (event == Lifecycle.Event.ON_STOP) {
            foregroundServiceController.setInBackground(this, true)
            foregroundServiceController.enterKeepAliveMode(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rxPermissions = RxPermissions(this)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // One page per PAGES entry. Each fragment learns its list from the enum name in
            // KEY_STATE_LIST, so position 1 gets "FOLLOW".
            override fun getItemCount() = PAGES.size
            override fun createFragment(position: Int) = RalsaNiaFragment().apply { arguments = bundleOf(KEY_STATE_LIST to PAGES[position].name) }
        }
        // tabTitles is indexed by the same positions as PAGES, so it needs at least PAGES.size
        // entries.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position -> tab.text = tabTitles[position] }.attach()
        // The channel exists before onMessageNotification can post any message notification.
        ImMessageNotifier(this).createNotificationChannel()
        observe()
        EventBus.getDefault().register(this)
        // ProcessLifecycleOwner outlives this activity, which is why onDestroy removes the
        // observer again.
        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
        // The app-wide loading flag is raised now and cleared by ResetLoadingAfterDelay after
        // LOADING_MILLIS, which is 1500 ms.
        AppState.instance().setLoading(true)
        lifecycleScope.launch { ResetLoadingAfterDelay(LOADING_MILLIS).run() }
        lifecycleScope.launch { SetPageLimitDelayed(this@MainActivity).run() }
        imConnectionJob = lifecycleScope.launch { ImConnectionMonitor(0L, this@MainActivity).run() }
        // Runs after observe(), so the dialog events it produces already have observers.
        dialogViewModel.handleDialogsOnStart()
        // Handles a cold start from a tapped notification; onNewIntent handles an activity that is
        // already running.
        openConversation(intent)
    }

    private fun observe() {
        // getContentIfNotHandled lets each event show its dialog once, even when LiveData
        // redelivers the last event to a new observer after recreation.
        dialogViewModel.showSignInDialogEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { SignInDialogFragment().show(supportFragmentManager, "sign_in") }
        }
        dialogViewModel.hostPermissionEventLive.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                PermissionDialog().also { it.callback = RxPermissionDialogCallback(it, this) }.show(supportFragmentManager, "permission")
            }
        }
        dialogViewModel.teenagerDialogEventLive.observe(this) { event -> event.getContentIfNotHandled()?.let { showTeenagerDialog(this) } }
        dialogViewModel.newFemaleTaskDataLive.observe(this) { showNewFemaleTaskDialog(this, it) }
        dialogViewModel.greetingDialogEventLive.observe(this) { event -> event.getContentIfNotHandled()?.let { showCustomInviteDialog(this) } }
        dialogViewModel.showNewUserGreetingDialogEvent.observe(this) { event -> event.getContentIfNotHandled()?.let { showNewUserGreetingDialog(this) } }
        // The unread count needs a live connection, so it is loaded each time the state becomes
        // CONNECTED.
        rongIMViewModel.state.observe(this) { if (it == ConnectionStatus.CONNECTED) loadUnreadCount() }
        binding.match.setOnClickListener { StartMatchAction(this)() }
        matchViewModel.matching.observe(this) { binding.match.setText(if (it) R.string.main_matching else R.string.main_match) }
        // Each call the match produces is stored as an order by InsertMatchOrder in its own
        // coroutine.
        matchViewModel.call.observe(this) { lifecycleScope.launch { InsertMatchOrder(it, this@MainActivity).run() } }
    }

    /**
     * Each value the loader emits is formatted into the unread label through main_unread.
     */
    private fun loadUnreadCount() = UnreadCountLoader(this, 0).load().observe(this) { binding.unreadCount.text = getString(R.string.main_unread, it) }

    /** Granted: the host's grant is kept and [onGranted] runs; otherwise [onDenied]. */
    fun requestImPermission(rxPermissions: RxPermissions, onGranted: () -> Unit, onDenied: () -> Unit) {
        // RxPermissions emits a single true only when both RECORD_AUDIO and CAMERA are granted;
        // one denial gives false.
        permissionDisposable = rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe { granted ->
            if (granted) dialogViewModel.markHostPermissionGranted()
            if (granted) onGranted() else onDenied()
        }
    }

    /**
     * MAIN mode delivers the event on the main thread, so the coroutine launch and the label
     * update happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageNotification(event: MessageNotificationEvent) {
        lifecycleScope.launch { MessageNotificationTask(event, this@MainActivity).run() }
        loadUnreadCount()
    }

    /** A tapped message notification brings its sender: the conversation with them opens. */
    private fun openConversation(intent: Intent?) {
        // The cast yields null for a missing or differently typed extra, and then nothing opens.
        @Suppress("DEPRECATION")
        (intent?.getSerializableExtra("im_user") as? IMUser)?.let { startActivity(ConversationActivity.intent(this, it)) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openConversation(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Without this, the process lifecycle would keep calling the destroyed activity's
        // observer.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
        permissionDisposable?.dispose()
    }

    private companion object {
        /**
         * The order of this list is the order of both the pages and the tabs.
         */
        val PAGES = listOf(RalsaNiaType.NORMAL, RalsaNiaType.FOLLOW)
        const val LOADING_MILLIS = 1500L
    }
}
