/*
 * Calls startMatch on the activity's match view model with false.
 */
package com.welvidor.natives.ivp.mainpage

class StartMatchAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.matchViewModel.startMatch(false)
    }
}
