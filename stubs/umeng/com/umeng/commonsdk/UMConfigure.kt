/*
 * Stand-in for Umeng's common SDK (com.umeng.umsdk:common is on Maven Central, but its classes fail
 * the JVM's bytecode verifier: they carry no stack-map frames, so they can't run under Robolectric).
 * The called members only: pre-init, then init, which reads the app key from the manifest's
 * UMENG_APPKEY as the SDK does when none is given; without a key the SDK stays uninitialised.
 */
package com.umeng.commonsdk

import android.content.Context
import android.content.pm.PackageManager

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic @Volatile var isPreInit = false
        private set
    @JvmStatic @Volatile var isInit = false
        private set

    @JvmStatic
    fun preInit(context: Context, appkey: String?, channel: String?) {
        isPreInit = true
    }

    @JvmStatic
    fun init(context: Context, deviceType: Int, pushSecret: String?) {
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        isInit = isPreInit && !meta?.getString("UMENG_APPKEY").isNullOrEmpty()
    }
}
