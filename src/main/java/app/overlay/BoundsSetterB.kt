/*
 * Sends the bounds' width, height and depth, each converted with toInt, to native setBoundsB under
 * the given index and name.
 */
package app.overlay

import model.Bounds
import engine.OverlayNative

class BoundsSetterB(private val name: String, private val bounds: Bounds) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setBoundsB(i, name, bounds.width().toInt(), bounds.height().toInt(), bounds.depth().toInt()) }
}
