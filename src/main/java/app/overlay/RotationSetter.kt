/*
 * Sets the rotation of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class RotationSetter(private val value: Float) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setRotation(sid, value)
}
