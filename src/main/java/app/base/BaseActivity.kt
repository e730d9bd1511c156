/*
 * Serves as a base activity that sets up the layout, the status bar and optional EventBus
 * registration in onCreate, offers runtime permission helpers built on RxPermissions, and wires
 * WeChat and Alipay payment through a RechargeViewModel. Subclasses steer onCreate through hooks:
 * beforeOnCreate runs before the super call, getLayoutId or setContentViewByDataBinding supplies
 * the view, and initStatusBar runs before the light status bar styling is applied. Permission
 * helpers keep their subscriptions in fields that onDestroy disposes, alongside EventBus
 * unregistration and the WeChat API detach. Payment handling works only after
 * setupRechargeFunctions has created the pay clients and observers.
 */
package app.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.device.DeviceUtils
import app.recharge.RechargeViewModel
import app.ui.StatusBarUtils
import app.util.ActivityCollector
import app.util.AudioPermissionChecker
import util.Logger
import util.ToastUtils
import app.voice.PayConfig
import com.alipay.sdk.app.PayTask
import com.welvidor.natives.ivp.common.bean.event.RechargeEvent
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Becomes true only when wxApi.sendReq returns true for a WeChat pay request in
     * setupRechargeFunctions. It stays false if wxApi is null or the send fails.
     */
    var needCheckWxPayResult = false
    /**
     * Each disposable holds the latest subscription of its permission helper so that onDestroy can
     * dispose it.
     */
    private var permissionDisposable: Disposable? = null
    private var recordPermissionDisposable: Disposable? = null
    private var cameraPermissionDisposable: Disposable? = null
    private var storagePermissionDisposable: Disposable? = null
    /**
     * Stays null until setupRechargeFunctions assigns it as its last step.
     */
    var rechargeViewModel: RechargeViewModel? = null

    /**
     * Defaults to true. onCreate reads it after initStatusBar, so unLightStatusBar has to run in
     * beforeOnCreate or initStatusBar to skip the transparent white status bar.
     */
    private var statusBarLightMode = true

    open fun unLightStatusBar() {
        statusBarLightMode = false
    }

    /**
     * Runs before super.onCreate, so the activity has no content view yet.
     */
    open fun beforeOnCreate() {}

    private var aliPayTask: PayTask? = null
    private var wxApi: IWXAPI? = null

    /**
     * Set to this activity in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * A return of 0 means there is no layout resource, and onCreate then calls
     * setContentViewByDataBinding instead.
     */
    open fun getLayoutId(): Int {
        return 0
    }

    open fun setContentViewByDataBinding() {}

    @Suppress("MemberVisibilityCanBePrivate")
    open fun useEventBus(): Boolean {
        return false
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun initStatusBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        beforeOnCreate()
        super.onCreate(savedInstanceState)
        // Adds the activity to ActivityCollector, and onDestroy removes it again.
        ActivityCollector.getInstance().add(this)
        context = this
        // Registration happens only when useEventBus() opts in and isRegistered(this) is false.
        // onDestroy checks the same way before calling unregister(this).
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        } else {
            setContentViewByDataBinding()
        }
        initStatusBar()
        if (this.statusBarLightMode) {
            StatusBarUtils.setTransparent(this)
            StatusBarUtils.setColor(this, Color.WHITE)
        }
    }

    /**
     * On Oppo devices below Android M, the grant is read synchronously from
     * AudioPermissionChecker. Otherwise RxPermissions requests RECORD_AUDIO and onSuccess runs
     * only on a grant. A denial shows one of two toasts, chosen by whether the system would still
     * show a rationale.
     */
    fun checkAudioPermission(onSuccess: (() -> Unit)? = null) {
        if (DeviceUtils.isOppoDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val isGranted = AudioPermissionChecker.isGranted()
            Logger.i("oppo audio Permission granted: $isGranted")
            if (isGranted) {
                onSuccess?.invoke()
            } else {
                ToastUtils.show("需要开启录音权限")
            }
        } else {
            recordPermissionDisposable = RxPermissions(this)
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe { permission ->
                    Logger.i(permission.name + ", " + permission)
                    if (permission.granted) { // 用户已经同意该权限
                        if (onSuccess != null) {
                            onSuccess()
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) { // 用户拒绝了该权限
                        ToastUtils.show("需要开启录音权限")
                    } else { // 用户拒绝了该权限, 并且选中「不再询问」
                        ToastUtils.show("请到设置中开启录音权限")
                    }
                }
        }
    }

    /**
     * Uses the same Oppo pre-M branch as checkAudioPermission so that the two agree. Elsewhere it
     * only checks RECORD_AUDIO and never prompts.
     */
    fun hasAudioPermissionGranted(context: Context): Boolean {
        return if (DeviceUtils.isOppoDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AudioPermissionChecker.isGranted()
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * request emits a single Boolean for CAMERA. onGranted runs only when it is true, and a toast
     * is shown otherwise.
     */
    fun checkCameraPermission(onGranted: () -> Unit) {
        cameraPermissionDisposable = RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    onGranted()
                } else {
                    ToastUtils.show("当前应用缺少必要权限")
                }
            }
    }

    /**
     * Follows the same flow as checkCameraPermission, for WRITE_EXTERNAL_STORAGE.
     */
    fun checkStoragePermission(onGranted: () -> Unit) {
        storagePermissionDisposable = RxPermissions(this)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    onGranted()
                } else {
                    ToastUtils.show("当前应用缺少必要权限")
                }
            }
    }

    /**
     * Uses the caller's RxPermissions instance. granted is true only if CAMERA, RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE are all granted, so a single denial shows a toast and calls onFailure
     * when it is given.
     */
    fun checkVideoPermissions(
        rxPermissions: RxPermissions,
        onGranted: () -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        permissionDisposable = rxPermissions
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            .subscribe { granted ->
                if (granted) {
                    onGranted()
                } else {
                    ToastUtils.show("缺少必要权限")
                    onFailure?.let { it() }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // wxApi is set only by setupRechargeFunctions, and the null-safe call covers activities
        // that never set up payment.
        wxApi?.detach()
        ActivityCollector.getInstance().remove(this)
        if (useEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        // Each disposable is null if its helper was never called. Disposing stops permission
        // callbacks from reaching a destroyed activity.
        recordPermissionDisposable?.dispose()
        cameraPermissionDisposable?.dispose()
        storagePermissionDisposable?.dispose()
        permissionDisposable?.dispose()
        ToastUtils.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button closes the activity, but the return value still comes from super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the rechargeSuccessEvent observer after the result is set to RESULT_OK.
     */
    open fun onZfbRechargeSuccess() {}

    fun setupRechargeFunctions() {
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.appId())
        aliPayTask = PayTask(this)
        @Suppress("LeakingThis")
        val rechargeViewModel = ViewModelProvider(this).get(RechargeViewModel::class.java)
        rechargeViewModel.wxPayEvent.observe(this) {
            val req = it.content
            if (req != null) {
                val result = wxApi?.sendReq(req)
                // result is null when wxApi is null, and comparing with true maps that case to
                // false.
                needCheckWxPayResult = result == true
                Logger.i("wx pay result: $result")
            }
        }
        rechargeViewModel.zfbPayEvent.observe(this) {
            val orderInfo = it.content
            if (orderInfo != null) {
                lifecycleScope.launch {
                    // The pay call runs inside withContext(Dispatchers.IO). If lifecycleScope is
                    // cancelled first, onAliPayResult is never reached.
                    val result = withContext(Dispatchers.IO) {
                        // PayTask.pay is called with a true flag. If aliPayTask is null the block
                        // yields null, which reaches onAliPayResult as an empty string.
                        aliPayTask?.pay(orderInfo, true)
                    }
                    rechargeViewModel.onAliPayResult(result ?: "")
                }
            }
        }
        rechargeViewModel.rechargeSuccessEvent.observe(this) {
            // A true event sets RESULT_OK, runs the subclass hook, posts a RechargeEvent on the
            // default EventBus and calls finishRecharge. False values are ignored.
            if (it) {
                setResult(Activity.RESULT_OK)
                onZfbRechargeSuccess()
                EventBus.getDefault().post(RechargeEvent())
                rechargeViewModel.finishRecharge()
            }
        }
        // The local val shadows this field inside the method, and assigning it last exposes the
        // view model once its observers are attached.
        this.rechargeViewModel = rechargeViewModel
    }

    fun showLoading() {
        // findViewById returns null when the current layout lacks these core views, and the safe
        // calls then do nothing.
        findViewById<ConstraintLayout>(com.welvidor.ivp.core.R.id.root_page_loading)?.visibility = View.VISIBLE
        findViewById<ProgressBar>(com.welvidor.ivp.core.R.id.page_loading_progress)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<ConstraintLayout>(com.welvidor.ivp.core.R.id.root_page_loading)?.visibility = View.GONE
        findViewById<ProgressBar>(com.welvidor.ivp.core.R.id.page_loading_progress)?.visibility = View.GONE
    }

    /**
     * Passing true shows both loading views and passing false hides both with GONE.
     */
    fun toggleLoading(showLoading: Boolean) {
        if (showLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }
}
