/*
 * Remembers the last toast so the next toast, or cancel, can take it down. Calls from other
 * threads are re-posted to the main looper, so current is only read and set on the main thread.
 */
package util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows short toasts from any thread; a new toast replaces the one still showing.
 */
object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    @JvmStatic
    fun show(message: String?) {
        // Null or empty text shows nothing and leaves any toast that is showing alone.
        if (message.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { show(message) }
            return
        }
        current?.cancel()
        current = Toast.makeText(AppUtils.getApp(), message, Toast.LENGTH_SHORT).also { it.show() }
    }

    @JvmStatic
    fun show(@StringRes resId: Int) = show(AppUtils.getApp().getString(resId))

    @JvmStatic
    fun cancel() {
        current?.cancel()
        current = null
    }
}
