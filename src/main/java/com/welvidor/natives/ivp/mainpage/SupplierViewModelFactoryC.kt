package com.welvidor.natives.ivp.mainpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SupplierViewModelFactoryC(
    private val supplier: () -> Any
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. A supplier of the wrong type fails with ClassCastException where the
     * result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return supplier.invoke() as T
    }
}
