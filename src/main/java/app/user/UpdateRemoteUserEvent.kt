/*
 * Wraps one RemoteIMUser in a data class; remoteUser can be reassigned.
 */
package app.user

import com.welvidor.ivp.core.data.RemoteIMUser

data class UpdateRemoteUserEvent(var remoteUser: RemoteIMUser)
