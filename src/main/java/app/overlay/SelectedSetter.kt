/*
 * Sets the selected state of the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class SelectedSetter(private val value: Boolean) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setSelected(sid, value)
}
