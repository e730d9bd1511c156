/*
 * Sets the crop of an overlay item from the held bounds rectangle.
 */
package app.overlay

import engine.OverlayEngine
import model.Bounds

class RectSetter(private val rect: Bounds) : (Int) -> Unit {
    /**
     * Edges are sent in the order left, top, right, bottom; toInt truncates fractions toward zero,
     * so 10.7 becomes 10.
     */
    override fun invoke(sid: Int) = OverlayEngine.instance.setCrop(
        sid,
        rect.left().toInt(),
        rect.top().toInt(),
        rect.right().toInt(),
        rect.bottom().toInt(),
    )
}
