package com.yiqizhumeng.tianyan

import android.app.Application
import app.init.AppSdkInitializer
import app.startup.StartupAdManager
import com.alibaba.android.arouter.launcher.ARouter
import dagger.hilt.android.HiltAndroidApp
import util.AppUtils
import javax.inject.Inject

/**
 * The application: starts Hilt, the router, the SDKs (Umeng pre-initialised
 * first) and the startup ad.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    @Inject lateinit var sdkInitializer: AppSdkInitializer
    @Inject internal lateinit var startupAdManager: StartupAdManager

    override fun onCreate() {
        AppUtils.init(this)
        super.onCreate()
        ARouter.init(this)
        sdkInitializer.preInitUmengAll()
        sdkInitializer.initAll()
        startupAdManager.initializeStartupAd()
    }
}
