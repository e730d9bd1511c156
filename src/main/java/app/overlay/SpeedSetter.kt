/*
 * Sets the playback speed of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class SpeedSetter(private val value: Float) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setSpeed(sid, value)
}
