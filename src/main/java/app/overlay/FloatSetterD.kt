/*
 * Sends the named float value to native setFloatD for the given index.
 */
package app.overlay

import engine.OverlayNative

class FloatSetterD(private val name: String, private val value: Float) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFloatD(i, name, value) }
}
