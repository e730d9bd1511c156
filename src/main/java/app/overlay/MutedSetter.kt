/*
 * Sets the muted state of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class MutedSetter(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setMuted(sid, value)
}
