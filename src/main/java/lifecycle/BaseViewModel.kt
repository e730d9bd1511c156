package lifecycle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models.
 */
open class BaseViewModel : ViewModel()

/**
 * A MutableLiveData that starts without a value.
 */
class MutableLiveValue<T> : MutableLiveData<T>()
