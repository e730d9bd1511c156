/*
 * Passes the captured float array to native setFloatArrayE for the given index.
 */
package app.overlay

import engine.OverlayNative

class FloatArraySetterE(private val values: FloatArray) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFloatArrayE(i, values) }
}
