/*
 * After 1200 ms, raises the view pager's offscreen page limit to four.
 */
package com.welvidor.natives.ivp.mainpage

import kotlinx.coroutines.delay

class SetPageLimitDelayed(
    private val activity: MainActivity
) {
    suspend fun run() {
        delay(1200L)
        activity.binding.viewPager.offscreenPageLimit = 4
    }
}
