package app.overlay

import engine.OverlayEngine

/**
 * Stateless, so one shared object resets the rotation for every id.
 */
object ResetIndex3 : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetRotation(sid)
}
