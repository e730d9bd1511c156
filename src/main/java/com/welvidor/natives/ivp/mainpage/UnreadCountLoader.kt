/*
 * Returns the unread count view model's total unread LiveData for the stored count argument.
 */
package com.welvidor.natives.ivp.mainpage

import androidx.lifecycle.LiveData

class UnreadCountLoader(
    private val activity: MainActivity,
    private val count: Int
) {
    fun load(): LiveData<Int> {
        return activity.unreadCountViewModel.totalUnreadCountLiveData(count)
    }
}
