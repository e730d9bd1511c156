/*
 * Waits for an optional initial delay, then loops forever, checking the shared IM connection flag
 * every five seconds. While the flag is false, it asks the activity's IM view model to connect.
 * Once the flag is set, it cancels the activity's connection job.
 */
package com.welvidor.natives.ivp.mainpage

import voice.ImConnectionStatus
import com.welvidor.rongim.RongIMViewModel
import util.Logger
import kotlinx.coroutines.delay

class ImConnectionMonitor(
    private val delayMillis: Long,
    private val activity: MainActivity
) {
    suspend fun run() {
        if (delayMillis > 0L) {
            delay(delayMillis)
        }
        // Check every five seconds: cancel the connection job once connected, otherwise try to connect
        while (true) {
            Logger.i("im connected? ${ImConnectionStatus.connected}")

            if (ImConnectionStatus.connected) {
                activity.imConnectionJob?.cancel()
            } else {
                activity.rongIMViewModel.connect()
            }

            delay(5000L)
        }
    }
}
