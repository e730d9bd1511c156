/*
 * When run, passes its fixed index and two captured floats to native setColorN.
 */
package app.overlay

import engine.OverlayNative

class ColorRunnerN(private val index: Int, private val first: Float, private val second: Float) : () -> Unit {
        override fun invoke() { OverlayNative.setColorN(index, first, second) }
    }
