package focus

import java.util.concurrent.CopyOnWriteArrayList

/** The hosts the user follows: each registered callback hears of a host followed or unfollowed. */
object HostFocusManager {
    interface FocusCallback {
        fun focusHost(hostID: String)
        fun unfocusHost(hostID: String)
    }

    private val callbacks = CopyOnWriteArrayList<FocusCallback>()

    @JvmStatic
    fun register(callback: FocusCallback) {
        callbacks += callback
    }

    @JvmStatic
    fun focus(hostID: String) = callbacks.forEach { it.focusHost(hostID) }

    @JvmStatic
    fun unfocus(hostID: String) = callbacks.forEach { it.unfocusHost(hostID) }
}
