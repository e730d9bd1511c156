package voice

import io.rong.imlib.RongIMClient

/** Whether the app's IM connection is up. */
object ImConnectionStatus {
    @JvmStatic
    val connected: Boolean
        get() = RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
}
