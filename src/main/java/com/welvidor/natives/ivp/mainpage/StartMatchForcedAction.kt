/*
 * Calls startMatch on the activity's match view model with true.
 */
package com.welvidor.natives.ivp.mainpage

class StartMatchForcedAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.matchViewModel.startMatch(true)
    }
}
