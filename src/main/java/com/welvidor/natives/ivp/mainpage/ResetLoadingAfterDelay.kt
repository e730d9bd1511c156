/*
 * Waits the given number of milliseconds, then clears the global app loading flag.
 */
package com.welvidor.natives.ivp.mainpage

import kotlinx.coroutines.delay
import state.AppState

class ResetLoadingAfterDelay(
    private val delayMillis: Long
) {
    suspend fun run() {
        delay(delayMillis)
        AppState.instance().setLoading(false)
    }
}
