/*
 * Resets the position of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

object PositionReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetPosition(sid)
}
