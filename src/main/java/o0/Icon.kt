/*
 * Glue for decompiled Compose code: package o0 stands for androidx.compose.material.
 * h2_2.b(painter, description, modifier, tint, ...) = IconKt.Icon (the Painter form), run with the
 * composer given; bit 2 / 3 of `default` leaves the modifier / tint at Icon's default.
 */
package o0

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import m1.m_2
import x0.runComposable

@Suppress("UNUSED_PARAMETER")
object h2_2 {
    fun b(painter: Painter, description: String?, modifier: Any?, tint: Any?, composer: Any, changed: Int, default: Int) =
        runComposable(composer) {
            Icon(
                painter, description,
                if (default and 4 != 0) Modifier else (modifier as? m_2)?.real ?: modifier as Modifier,
                if (default and 8 != 0) LocalContentColor.current.copy(alpha = LocalContentAlpha.current) else tint as Color,
            )
        }
}
