/*
 * Tells whether Build.MANUFACTURER equals one fixed maker name, ignoring letter case.
 */
package app.device

import android.os.Build

object DeviceUtils {
    @JvmStatic
    fun isOppoDevice(): Boolean = Build.MANUFACTURER.equals("OPPO", ignoreCase = true)
}
