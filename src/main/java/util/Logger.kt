/*
 * Sends debug, info and error messages to Android's log, all under the one tag below.
 */
package util

import android.util.Log

/**
 * The app's log, under one tag.
 */
object Logger {
    private const val TAG = "Tianyan"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
