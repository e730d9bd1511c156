/*
 * Glue for decompiled Compose code: package g3 stands for androidx.compose.ui.unit.
 * e_2 = Density, s_2 = LayoutDirection, v_2.m(n) = TextUnitKt.getSp(Int).
 */
package g3

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

typealias e_2 = Density
typealias s_2 = LayoutDirection

object v_2 {
    fun m(value: Int): TextUnit = value.sp
}
