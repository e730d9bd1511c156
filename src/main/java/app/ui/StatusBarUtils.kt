/*
 * Window helpers for the status bar, static for Java callers. setTransparent drops the translucent
 * flag and has the window paint its own bar background.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.view.WindowManager

object StatusBarUtils {
    /** Lets the content draw under the status bar, with dark icons over it. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun setColor(activity: Activity, color: Int) {
        // Only shows while the window draws its bar backgrounds, which setTransparent sets up.
        activity.window.statusBarColor = color
    }
}
