/*
 * Refreshes the IM view model's state, then asks it to reconnect.
 */
package com.welvidor.natives.ivp.mainpage

class ReconnectImAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rongIMViewModel.refreshState()
        activity.rongIMViewModel.reconnect()
    }
}
