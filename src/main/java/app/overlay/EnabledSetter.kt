/*
 * Enables or disables the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class EnabledSetter(private val value: Boolean) : (Int) -> Unit {
    /**
     * The engine takes an integer flag: true is sent as 1 and false as 0.
     */
    override fun invoke(sid: Int) = OverlayEngine.instance.setEnabled(sid, if (value) 1 else 0)
}
