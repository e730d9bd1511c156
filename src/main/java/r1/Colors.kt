/*
 * Glue for decompiled Compose code: package r1 stands for androidx.compose.ui.graphics.
 * m0_2 = Color, m0_2.b = Color.Companion (a() = Black, w() = White); o0_2.d(argb) = ColorKt.Color(Long).
 */
package r1

import androidx.compose.ui.graphics.Color

object m0_2 {
    val b: m0_2 get() = this
    fun a(): Color = Color.Black
    fun w(): Color = Color.White
}

object o0_2 {
    fun d(argb: Long): Color = Color(argb)
}
