/*
 * Sends the captured float to native setFloatH for the given index.
 */
package app.overlay

import engine.OverlayNative

class FloatSetterH(private val value: Float) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFloatH(i, value) }
}
