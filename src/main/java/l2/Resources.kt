/*
 * Glue for decompiled Compose code: package l2 stands for androidx.compose.ui.res.
 * i_2.e(id) = stringResource, g_2.c(id) = painterResource, run with the composer given.
 */
package l2

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import x0.runComposable

@Suppress("UNUSED_PARAMETER")
object i_2 {
    fun e(id: Int, composer: Any, changed: Int): String = runComposable(composer) { stringResource(id) }
}

@Suppress("UNUSED_PARAMETER")
object g_2 {
    fun c(id: Int, composer: Any, changed: Int): Painter = runComposable(composer) { painterResource(id) }
}
