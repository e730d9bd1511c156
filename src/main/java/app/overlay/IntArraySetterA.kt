/*
 * Passes the captured int array to native setIntArrayA for the given index.
 */
package app.overlay

import engine.OverlayNative

class IntArraySetterA(private val values: IntArray) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setIntArrayA(i, values) }
}
