package com.yiqizhumeng.tianyan

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import km.AppUtils

/**
 * The application: starts Hilt.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    override fun onCreate() {
        AppUtils.init(this)
        super.onCreate()
    }
}
