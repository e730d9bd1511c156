/*
 * Starts the app's third-party SDKs: RongIM messaging, Shanyan login, Push, Umeng analytics and
 * the Tencent X5 web engine. initAll runs them in that order on one new background thread and
 * returns at once. preInitUmeng is a separate, lighter Umeng step. mRongIMGlobalManager must be
 * injected before initRongIM or initAll runs.
 */
package app.init

import android.annotation.SuppressLint
import android.content.Context
import com.welvidor.natives.ivp.push.Push
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.qualifiers.ApplicationContext
import focus.HostFocusManager
import im.RongIMGlobalManager
import login.ShanyanInitState
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import util.Logger
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.thread

@Singleton
class AppSdkInitializer @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {

    /**
     * 融云全局管理器，由 Hilt 字段注入。
     */
    @Inject lateinit var mRongIMGlobalManager: RongIMGlobalManager

    fun initPush() {
        Push.getInstance().init(appContext)
        // Push is initialised on the line above before host focus changes are routed to it.
        HostFocusManager.register(PushFocusCallback())
    }

    @SuppressLint("ApplySharedPref")
    fun initShanyan() {
        OneKeyLoginManager.getInstance().init(appContext, "YOUR_SHANYAN_APP_ID") { code, result ->
            Logger.d("shanyan init code = $code, result = $result")
            // Only result code 1022 is recorded as success; any other code marks Shanyan init as
            // failed.
            val success = code == 1022
            ShanyanInitState.setResult(success)
        }
    }

    fun initX5() {
        // The TBS settings are handed to QbSdk before initX5Environment, so they are in place when
        // the environment starts.
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(appContext, null)
    }

    fun initUmeng() {
        // 调用时直接初始化，而不是预初始化。
        UMConfigure.init(appContext, UMConfigure.DEVICE_TYPE_PHONE, null)
        // 设置页面收集模式为自动模式（AUTO:自动统计页面，MANUAL:手动统计页面）
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    /**
     * 初始化融云 SDK。
     *
     * 在 [initAll] 中被调用，与推送、闪验、X5、友盟等一起在后台线程执行。
     */
    fun initRongIM() {
        mRongIMGlobalManager.init(appContext)
    }

    fun initAll() {
        // Each call starts a new thread, so calling initAll twice runs every init twice. An
        // uncaught exception in one step ends the thread and skips the steps after it.
        thread {
            initRongIM()
            initShanyan()
            initPush()
            initUmeng()
            initX5()
        }
    }

    fun preInitUmengAll() {
        preInitUmeng()
    }

    fun preInitUmeng() {
        UMConfigure.preInit(appContext, null, null)
    }
}
