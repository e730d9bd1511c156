/*
 * Sends the captured int to native setIntJ for the given index.
 */
package app.overlay

import engine.OverlayNative

class IntSetterJ(private val value: Int) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setIntJ(i, value) }
}
