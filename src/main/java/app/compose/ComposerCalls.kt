/*
 * The call forms that decompiled Compose code (app/about/FeedbackComposables.kt, diamond/exchange/
 * ComposableSingletons*.kt, report/ui/ComposableSingletons.kt) makes with the composer passed by hand, each
 * running the real composable with the composer given.
 */
package app.compose

import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.internal.composableLambdaInstance as realComposableLambdaInstance
import androidx.compose.ui.res.painterResource as realPainterResource
import androidx.compose.ui.res.stringResource as realStringResource

/** Runs [content] with the composer given and gives its result. */
@Suppress("UNCHECKED_CAST")
fun <T> runComposable(composer: Composer, content: @Composable () -> T): T = (content as (Composer, Int) -> T)(composer, 0)

/**
 * The composable lambda of [block]. One that takes a parameter before the composer is handed back as a plain
 * three-parameter function over it, as Kotlin's cast to a function type checks the arity, and a
 * ComposableLambda counts as a two-parameter one.
 */
@Suppress("UNCHECKED_CAST")
fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): Any {
    val real = realComposableLambdaInstance(key, tracked, block)
    if (block is Function2<*, *, *>) return real
    return { p: Any?, c: Composer, changed: Int -> real(p, c, changed) }
}

@Suppress("UNUSED_PARAMETER")
fun stringResource(id: Int, composer: Composer, changed: Int): String = runComposable(composer) { realStringResource(id) }

@Suppress("UNUSED_PARAMETER")
fun painterResource(id: Int, composer: Composer, changed: Int): Painter = runComposable(composer) { realPainterResource(id) }

/** Material's Icon (the Painter form); bit 2 / 3 of [default] leaves the modifier / tint at Icon's default. */
@Suppress("UNUSED_PARAMETER")
fun Icon(painter: Painter, description: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, default: Int) =
    runComposable(composer) {
        MaterialIcon(
            painter, description,
            if (default and 4 != 0) Modifier else modifier!!,
            if (default and 8 != 0) LocalContentColor.current.copy(alpha = LocalContentAlpha.current) else tint as Color,
        )
    }

/** Material's Text (the String form before minLines); a bit set in [default] leaves that parameter at Text's default. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun Text(
    text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?,
    fontFamily: Any?, letterSpacing: Any?, textDecoration: Any?, textAlign: Any?, lineHeight: Any?,
    overflow: Any?, softWrap: Boolean, maxLines: Int, onTextLayout: Any?, style: Any?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) {
    fun <T> pick(bit: Int, given: Any?, fallback: T): T = if (default and (1 shl bit) != 0) fallback else given as T
    runComposable(composer) {
        MaterialText(
            text = text,
            modifier = pick(1, modifier, Modifier),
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
}
