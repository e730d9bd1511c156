package app.overlay

import engine.OverlayEngine

/**
 * Stateless, so one shared object resets the animation for every id.
 */
object ResetIndex8 : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetAnimation(sid)
}
