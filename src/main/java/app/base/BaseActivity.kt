package app.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import q00.j1_2

abstract class BaseActivity : jt.a_2() {
    var needCheckWxPayResult = false
    private var permissionDisposable: mx.c_2? = null
    private var recordPermissionDisposable: mx.c_2? = null
    private var cameraPermissionDisposable: mx.c_2? = null
    private var storagePermissionDisposable: mx.c_2? = null
    var rechargeViewModel: RechargeViewModel? = null

    private var statusBarLightMode = true

    open fun unLightStatusBar() {
        statusBarLightMode = false
    }

    open fun beforeOnCreate() {}

    private var aliPayTask: PayTask? = null
    private var wxApi: IWXAPI? = null

    lateinit var context: Context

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
        // Runs before super.onCreate, so overrides act before the superclass does any setup.
        beforeOnCreate()
        super.onCreate(savedInstanceState)
        ActivityCollector.getInstance().add(this)
        context = this
        // Registration happens only when useEventBus() opts in and m(this) is false. onDestroy
        // checks the same way before calling v(this).
        if (useEventBus() && !n20.c_2.f().m(this)) {
            n20.c_2.f().s(this)
        }
        // A nonzero layout id wins. The default 0 leaves the subclass to set its own view in
        // setContentViewByDataBinding.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        } else {
            setContentViewByDataBinding()
        }
        // Runs after the content view is set. Calling unLightStatusBar here or earlier skips the
        // transparent white status bar below.
        initStatusBar()
        if (this.statusBarLightMode) {
            StatusBarUtils.setTransparent(this)
            StatusBarUtils.setColor(this, 0xFFFFFFFF.toInt())
        }
    }

    fun checkAudioPermission(onSuccess: (() -> Unit)? = null) {
        // OPPO devices below API 23 have no runtime grant flow, so the checker's state is read and
        // nothing is requested.
        if (DeviceUtils.isOppoDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val isGranted = AudioPermissionChecker.isGranted()
            Logger.i("oppo audio Permission granted: $isGranted")
            if (isGranted) {
                onSuccess?.invoke()
            } else {
                ToastUtils.showToast("需要开启录音权限")
            }
        } else {
            // The result arrives asynchronously, and onSuccess runs only on grant. The disposable
            // is released in onDestroy.
            recordPermissionDisposable = ct.c_2(this)
                .r(Manifest.permission.RECORD_AUDIO)
                .D5 { permission ->
                    Logger.i(permission.a.toString() + ", " + permission)
                    if (permission.b) { // 用户已经同意该权限
                        if (onSuccess != null) {
                            onSuccess()
                        }
                    } else if (permission.c) { // 用户拒绝了该权限
                        ToastUtils.showToast("需要开启录音权限")
                    } else { // 用户拒绝了该权限, 并且选中「不再询问」
                        ToastUtils.showToast("请到设置中开启录音权限")
                    }
                }
        }
    }

    /**
     * Uses the same OPPO/pre-M split as checkAudioPermission, but only reads the current state and
     * never asks.
     */
    fun hasAudioPermissionGranted(context: Context): Boolean {
        return if (DeviceUtils.isOppoDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AudioPermissionChecker.isGranted()
        } else {
            f4.d_2.a(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun checkCameraPermission(onGranted: () -> Unit) {
        cameraPermissionDisposable = ct.c_2(this)
            .q(Manifest.permission.CAMERA)
            .D5 { aBoolean ->
                if (aBoolean) {
                    onGranted()
                } else {
                    ToastUtils.showToast("当前应用缺少必要权限")
                }
            }
    }

    fun checkStoragePermission(onGranted: () -> Unit) {
        storagePermissionDisposable = ct.c_2(this)
            .q(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .D5 { aBoolean ->
                if (aBoolean) {
                    onGranted()
                } else {
                    ToastUtils.showToast("当前应用缺少必要权限")
                }
            }
    }

    /**
     * onGranted runs only if all three permissions are granted. Any denial shows a toast and then
     * calls onFailure if one was given.
     */
    fun checkVideoPermissions(
        rxPermissions: ct.c_2,
        onGranted: () -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        permissionDisposable = rxPermissions
            .q(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            .D5 { granted ->
                if (granted) {
                    onGranted()
                } else {
                    ToastUtils.showToast("缺少必要权限")
                    onFailure?.let { it() }
                }
            }
    }

    override fun onDestroy() {
        // wxApi stays null unless setupRechargeFunctions ran.
        super.onDestroy()
        wxApi?.detach()
        ActivityCollector.getInstance().remove(this)
        if (useEventBus()) {
            if (n20.c_2.f().m(this)) {
                n20.c_2.f().v(this)
            }
        }
        recordPermissionDisposable?.a()
        cameraPermissionDisposable?.a()
        storagePermissionDisposable?.a()
        ToastUtils.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, and the item is still passed to super for the return
            // value.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onZfbRechargeSuccess() {}

    /**
     * Until this is called, rechargeViewModel, wxApi and aliPayTask stay null and no payment
     * events are observed.
     */
    fun setupRechargeFunctions() {
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.appId())
        aliPayTask = PayTask(this)
        @Suppress("LeakingThis")
        val rechargeViewModel = ViewModelProvider(this).get(RechargeViewModel::class.java)
        rechargeViewModel.wxPayEvent.j(this) {
            val req = it.content
            if (req != null) {
                val result = wxApi?.sendReq(req)
                // This is true only when sendReq returned true. A null wxApi gives false.
                needCheckWxPayResult = result == true
                Logger.i("wx pay result: $result")
            }
        }
        rechargeViewModel.zfbPayEvent.j(this) {
            val orderInfo = it.content
            if (orderInfo != null) {
                lifecycleScope.launch {
                    // The pay call runs inside withContext(j1_2.c()). If lifecycleScope is
                    // cancelled first, onAliPayResult is never reached.
                    val result = withContext(j1_2.c()) {
                        aliPayTask?.pay(orderInfo, true)
                    }
                    // A null result, as when there is no task, is reported as an empty string.
                    rechargeViewModel.onAliPayResult(result ?: "")
                }
            }
        }
        rechargeViewModel.rechargeSuccessEvent.j(this) {
            // False values are ignored. On true, the order is: set RESULT_OK, notify the override,
            // post RechargeEvent, then finishRecharge.
            if (it) {
                setResult(Activity.RESULT_OK)
                onZfbRechargeSuccess()
                n20.c_2.f().o(RechargeEvent())
                rechargeViewModel.finishRecharge()
            }
        }
        this.rechargeViewModel = rechargeViewModel
    }

    fun showLoading() {
        // findViewById returns null when the layout lacks these ids, and then nothing changes.
        findViewById<ConstraintLayout>(com.welvidor.ivp.core.R.id.root_page_loading)?.visibility = View.VISIBLE
        findViewById<ProgressBar>(com.welvidor.ivp.core.R.id.page_loading_progress)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<ConstraintLayout>(com.welvidor.ivp.core.R.id.root_page_loading)?.visibility = View.GONE
        findViewById<ProgressBar>(com.welvidor.ivp.core.R.id.page_loading_progress)?.visibility = View.GONE
    }

    fun toggleLoading(showLoading: Boolean) {
        if (showLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }
}
