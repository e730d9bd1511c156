package model

/** An RGB colour, each channel as the engine takes it. */
class RgbColor(private val red: Double, private val green: Double, private val blue: Double) {
    fun red() = red
    fun green() = green
    fun blue() = blue
}
