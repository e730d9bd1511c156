/*
 * Refreshes the IM view model's state only, without attempting a reconnect.
 */
package com.welvidor.natives.ivp.mainpage

class RefreshImAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rongIMViewModel.refreshState()
    }
}
