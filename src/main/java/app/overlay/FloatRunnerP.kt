/*
 * When run, sends the captured float to native setFloatP, with no index.
 */
package app.overlay

import engine.OverlayNative

class FloatRunnerP(private val value: Float) : () -> Unit {
            override fun invoke() { OverlayNative.setFloatP(value) }
        }
