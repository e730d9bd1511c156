/*
 * Passes the captured Boolean to native setIntA as an integer, 1 for true and 0 for false.
 */
package app.overlay

import engine.OverlayNative

class BoolIntSetterA(private val flag: Boolean) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setIntA(i, if (flag) 1 else 0) }
}
