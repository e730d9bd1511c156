/*
 * Assigns the held color array to the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class ColorsSetter(private val value: IntArray) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setColors(sid, value)
}
