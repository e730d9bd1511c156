/*
 * Adapts a ConversationViewModel.ConversationViewModelFactory provider to AndroidX's saved-state
 * factory, so each created view model receives its SavedStateHandle and the given Resources.
 */
package app.conversation

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ConversationViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val provider: ConversationViewModel.ConversationViewModelFactory,
    private val resources: Resources,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * The key and modelClass are not consulted; whatever the provider returns is cast to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = provider.create(handle, resources) as T
}
