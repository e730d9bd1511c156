/*
 * Resets the opacity of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

object OpacityReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetOpacity(sid)
}
