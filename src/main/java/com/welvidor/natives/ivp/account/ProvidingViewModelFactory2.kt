package com.welvidor.natives.ivp.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Hands out whatever view model the creator produces
class ProvidingViewModelFactory2(
        private val creator: () -> ViewModel,
) : ViewModelProvider.Factory {
    /**
     * The requested class is ignored. If the creator returns another type, the cast fails where
     * the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return creator() as T
    }
}
