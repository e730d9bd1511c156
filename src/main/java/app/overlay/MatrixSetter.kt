/*
 * Passes the held float matrix to the overlay item with the given id.
 */
package app.overlay

import engine.OverlayEngine

class MatrixSetter(private val value: FloatArray) : (Int) -> Unit {
    override fun invoke(sid: Int) = OverlayEngine.instance.setMatrix(sid, value)
}
