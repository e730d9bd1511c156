package model

/** A box: its edges, and the depth that a flat rect leaves at 0. */
class Bounds(private val left: Float, private val top: Float, private val right: Float, private val bottom: Float, private val depth: Float = 0f) {
    fun left() = left
    fun top() = top
    fun right() = right
    fun bottom() = bottom
    fun width() = right - left
    fun height() = bottom - top
    fun depth() = depth
}
