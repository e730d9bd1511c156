/*
 * Sets native flag C, for the given index, to the captured Boolean.
 */
package app.overlay

import engine.OverlayNative

class BoolFlagSetterC(private val flag: Boolean) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFlagC(i, flag) }
}
