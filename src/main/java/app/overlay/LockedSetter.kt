/*
 * Sets the locked state of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class LockedSetter(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setLocked(sid, value)
}
