/*
 * Glue for decompiled Compose code: package m1 stands for androidx.compose.ui.
 * m_2 = Modifier (wraps the real one), m_2.z0 = Modifier.Companion;
 * b_2 = Alignment, b_2.a = Alignment.Companion (w() = CenterVertically, C() = TopStart).
 */
package m1

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class m_2(val real: Modifier) {
    companion object {
        @JvmField val z0 = m_2(Modifier)
    }
}

object b_2 {
    val a: b_2 get() = this
    fun w(): Alignment.Vertical = Alignment.CenterVertically
    fun C(): Alignment = Alignment.TopStart
}
