/*
 * Sets the opacity of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class OpacitySetter(private val value: Float) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setOpacity(sid, value)
}
