/*
 * Sets whether the overlay item with the given id loops playback.
 */
package app.overlay

import engine.OverlayEngine

class LoopingSetter(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setLooping(sid, value)
}
