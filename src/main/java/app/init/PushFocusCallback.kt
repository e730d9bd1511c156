/*
 * Forwards HostFocusManager focus and unfocus events to Push, passing true to follow a host and
 * false to stop following it.
 */
package app.init

import com.welvidor.natives.ivp.push.Push
import focus.HostFocusManager

class PushFocusCallback : HostFocusManager.FocusCallback {
    override fun focusHost(hostID: String) {
        Push.getInstance().focusHostId(hostID, true)
    }

    override fun unfocusHost(hostID: String) {
        Push.getInstance().focusHostId(hostID, false)
    }
}
