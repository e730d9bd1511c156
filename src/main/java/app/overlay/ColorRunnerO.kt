/*
 * When run, sends three captured floats to native setColorO, with no index involved.
 */
package app.overlay

import engine.OverlayNative

class ColorRunnerO(private val first: Float, private val second: Float, private val third: Float) : () -> Unit {
            override fun invoke() { OverlayNative.setColorO(first, second, third) }
        }
