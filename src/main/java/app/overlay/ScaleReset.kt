/*
 * Resets the scale of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

object ScaleReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetScale(sid)
}
