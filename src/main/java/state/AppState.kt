package state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** App-wide state: whether the main page is still loading. */
class AppState private constructor() {
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    fun setLoading(loading: Boolean) = _loading.postValue(loading)

    companion object {
        private val instance = AppState()

        @JvmStatic
        fun instance(): AppState = instance
    }
}
