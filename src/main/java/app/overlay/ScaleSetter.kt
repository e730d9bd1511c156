/*
 * Sets the scale of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class ScaleSetter(private val value: Float) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setScale(sid, value)
}
