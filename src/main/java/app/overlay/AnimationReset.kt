/*
 * Resets the animation of the overlay item with the given id through the shared engine.
 */
package app.overlay

import engine.OverlayEngine

object AnimationReset : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.resetAnimation(sid)
}
