/*
 * Resets the crop of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

object CropReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetCrop(sid)
}
