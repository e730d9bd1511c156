/*
 * Applies a single effect value to the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class EffectSetter(private val value: Int) : (Int) -> Unit {
    /**
     * The one value is wrapped in a one-element array, so 5 becomes [5].
     */
    override fun invoke(sid: Int) = OverlayEngine.instance.applyEffects(sid, intArrayOf(value))
}
