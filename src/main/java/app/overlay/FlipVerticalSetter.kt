/*
 * Sets vertical flipping of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class FlipVerticalSetter(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setFlipVertical(sid, value)
}
