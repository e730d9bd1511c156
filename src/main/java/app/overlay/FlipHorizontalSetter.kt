/*
 * Sets horizontal flipping of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class FlipHorizontalSetter(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setFlipHorizontal(sid, value)
}
