/*
 * Shows or hides the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class VisibleSetter(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setVisible(sid, value)
}
