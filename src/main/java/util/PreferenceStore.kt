/*
 * Every read and write opens the same private preferences file by name, through the Application
 * held in AppUtils. AppUtils.init must therefore run before any call here.
 */
package util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, written at once.
 */
object PreferenceStore {
    const val NAME = "app_preferences"

    @JvmStatic
    fun preferences(): SharedPreferences =
        AppUtils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun putString(key: String, value: String) {
        // commit writes synchronously on the calling thread, so the value is saved by the time
        // this returns.
        preferences().edit().putString(key, value).commit()
    }

    @JvmStatic
    fun getString(key: String, default: String = ""): String =
        preferences().getString(key, default) ?: default
}
