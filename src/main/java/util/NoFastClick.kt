package util

import android.os.SystemClock
import android.view.View

private const val MIN_CLICK_INTERVAL = 500L
private val lastClicks = HashMap<Any, Long>()

/**
 * Runs [action] unless the same [key] was clicked less than half a second ago.
 */
fun noFastClick(key: Any, action: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    val last = lastClicks[key]
    if (last != null && now - last < MIN_CLICK_INTERVAL) return
    lastClicks[key] = now
    action()
}

fun View.noFastClick(action: () -> Unit) = noFastClick(id to javaClass, action)
