/*
 * Sends the captured float to native setFloatO for the given index.
 */
package app.overlay

import engine.OverlayNative

class FloatSetterO(private val value: Float) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFloatO(i, value) }
}
