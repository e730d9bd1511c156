/*
 * Passes the captured float array to native setFloatArrayF for the given index.
 */
package app.overlay

import engine.OverlayNative

class FloatArraySetterF(private val values: FloatArray) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setFloatArrayF(i, values) }
}
