/*
 * Resets the filter of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

object FilterReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetFilter(sid)
}
