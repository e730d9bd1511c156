/*
 * Resets the playback speed of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

object SpeedReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetSpeed(sid)
}
