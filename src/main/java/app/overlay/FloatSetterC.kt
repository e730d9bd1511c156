/*
 * Sends the named float value to native setFloatC for the given index.
 */
package app.overlay

import engine.OverlayNative

class FloatSetterC(private val name: String, private val value: Float) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFloatC(i, name, value) }
}
