package app.overlay

import engine.OverlayEngine

/**
 * Holds one visibility flag and applies it to any given id.
 */
class BoolSetter1(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setVisible(sid, value)
}
