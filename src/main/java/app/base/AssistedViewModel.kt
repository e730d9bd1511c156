package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/**
 * Create a [ViewModel] scoped to the activity of the current [Fragment];
 * the instance will have savedStateHandle attached to it, this will sync with the fragment arguments.
 */
inline fun <reified T : ViewModel> Fragment.assistedActivityViewModel(
    crossinline viewModelProducer: (SavedStateHandle) -> T,
): Lazy<T> {
    // The ViewModel lives in the activity's store, so every fragment of that activity asking for T
    // gets the same instance. The factory runs only when no instance exists yet.
    return createViewModelLazy(
        T::class,
        { requireActivity().viewModelStore },
        factoryProducer = {
            // The saved-state owner and default arguments both come from this fragment, even
            // though the store belongs to the activity.
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    // This unchecked cast holds because the lazy only asks for T::class and the
                    // producer returns that T.
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProducer(handle) as T
                }
            }
        },
    )
}

/**
 * Create a [ViewModel] based on the current [Fragment];
 * the instance will have savedStateHandle attached to it, this will sync with the fragment arguments.
 */
inline fun <reified T : ViewModel> Fragment.assistedFragmentViewModel(
    crossinline viewModelProducer: (SavedStateHandle) -> T,
): Lazy<T> {
    // The ViewModel is kept in the fragment's own store, so it is cleared with the fragment rather
    // than with the activity.
    return createViewModelLazy(
        T::class,
        { viewModelStore },
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProducer(handle) as T
                }
            }
        },
    )
}

/**
 * Create a [ViewModel] based on the current [FragmentActivity]'s extras.
 */
inline fun <reified T : ViewModel> FragmentActivity.assistedActivityIntentViewModel(
    crossinline viewModelProducer: (SavedStateHandle) -> T,
): Lazy<T> {
    // ViewModelLazy is used directly here because createViewModelLazy is a Fragment extension.
    return ViewModelLazy(
        T::class,
        { viewModelStore },
        {
            // When intent.extras is null, the handle starts with no default values.
            object : AbstractSavedStateViewModelFactory(this, intent.extras) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProducer(handle) as T
                }
            }
        },
    )
}
