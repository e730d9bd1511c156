/*
 * Glue for decompiled Compose code: package f0 stands for androidx.compose.foundation.layout.
 * t1_2 = RowScope, h_2.a = Arrangement (p() = Start), s1_2.a = RowScope.weight with its default
 * mask; r1_2, o_2 and u1_2 (Row's and Box's measure policies, RowScopeInstance) are Java files
 * beside this one, as they reach members Kotlin sees as internal.
 */
package f0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import m1.m_2

typealias t1_2 = RowScope

object h_2 {
    val a: h_2 get() = this
    fun p(): Arrangement.Horizontal = Arrangement.Start
}

object s1_2 {
    @Suppress("UNUSED_PARAMETER")
    fun a(scope: RowScope, modifier: m_2, weight: Float, fill: Boolean, mask: Int, marker: Any?): m_2 =
        m_2(with(scope) { modifier.real.weight(weight, if (mask and 2 != 0) true else fill) })
}
