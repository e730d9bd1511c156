/*
 * Resets the rotation of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

object RotationReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetRotation(sid)
}
