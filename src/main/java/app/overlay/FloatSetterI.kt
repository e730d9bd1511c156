/*
 * Sends the captured float to native setFloatI for the given index.
 */
package app.overlay

import engine.OverlayNative

class FloatSetterI(private val value: Float) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFloatI(i, value) }
}
