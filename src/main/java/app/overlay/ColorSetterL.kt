/*
 * Converts the model's red, green and blue to Float and sends them with the given index to native
 * setColorL.
 */
package app.overlay

import model.RgbColor
import engine.OverlayNative

class ColorSetterL(private val model: RgbColor) : (Int) -> Unit {
    override fun invoke(i: Int) {   OverlayNative.setColorL(i, model.red().toFloat(), model.green().toFloat(), model.blue().toFloat()) }
}
