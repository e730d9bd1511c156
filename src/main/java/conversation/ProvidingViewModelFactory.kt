/*
 * Builds each requested ViewModel by calling provider and ignores modelClass, so callers must ask
 * for the class that provider returns.
 */
package conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProvidingViewModelFactory(
    private val provider: () -> ViewModel,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider() as T
    }
}
