/*
 * Glue for decompiled Compose code: package o0 stands for androidx.compose.material.
 * c5_2.c(...) = TextKt.Text (the String form before minLines), run with the composer given (the
 * real one or x0.o_2); a bit set in `default` leaves that parameter at Text's default.
 */
package o0

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import m1.m_2
import x0.o_2

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object c5_2 {
    fun c(
        text: String, modifier: Any?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Any?, textDecoration: Any?, textAlign: Any?, lineHeight: Any?,
        overflow: Any?, softWrap: Boolean, maxLines: Int, onTextLayout: Any?, style: Any?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        fun <T> pick(bit: Int, given: Any?, fallback: T): T = if (default and (1 shl bit) != 0) fallback else given as T
        val content: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = pick(1, (modifier as? m_2)?.real ?: modifier, Modifier),
                color = pick(2, color, Color.Unspecified),
                fontSize = pick(3, fontSize, TextUnit.Unspecified),
                fontStyle = pick(4, fontStyle, null),
                fontWeight = pick(5, fontWeight, null),
                fontFamily = pick(6, fontFamily, null),
                letterSpacing = pick(7, letterSpacing, TextUnit.Unspecified),
                textDecoration = pick(8, textDecoration, null),
                textAlign = pick(9, textAlign, null),
                lineHeight = pick(10, lineHeight, TextUnit.Unspecified),
                overflow = pick(11, overflow, TextOverflow.Clip),
                softWrap = pick(12, softWrap, true),
                maxLines = pick(13, maxLines, Int.MAX_VALUE),
                onTextLayout = pick(14, onTextLayout) {},
                style = pick(15, style, LocalTextStyle.current),
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    /** The same, with the composer wrapped as x0.o_2. */
    fun c(
        text: String, modifier: Any?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Any?, textDecoration: Any?, textAlign: Any?, lineHeight: Any?,
        overflow: Any?, softWrap: Boolean, maxLines: Int, onTextLayout: Any?, style: Any?,
        composer: o_2, changed: Int, changed1: Int, default: Int,
    ) = c(
        text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, onTextLayout, style, composer.real, changed, changed1, default,
    )
}
