/*
 * Glue for the decompiled Compose code that passes `composer` by hand (diamond/exchange/
 * ComposableSingletons*.kt): package x0 stands for androidx.compose.runtime.
 * o_2 = Composer (wraps the real one; members as named below), f_2 = Applier,
 * q_2 = ComposerKt's tracing, z2_2 = Updater, c2_2 = SkippableUpdater, l_2 = ComposablesKt;
 * runComposable runs a composable with the composer such a caller hands over.
 */
@file:OptIn(InternalComposeApi::class)

package x0

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class o_2(val real: Composer) {
    fun n(): Boolean = real.skipping
    fun P() = real.skipToGroupEnd()
    fun D(key: Int) = real.startReplaceableGroup(key)
    fun a0() = real.endReplaceableGroup()
    fun <T> Q(local: CompositionLocal<T>): T = real.consume(local)
    fun p(): Applier<*> = real.applier
    fun J() = real.startReusableNode()
    fun j(): Boolean = real.inserting
    fun <T> y(factory: () -> T) = real.createNode(factory)
    fun u() = real.useNode()
    fun K() = real.disableReusing()
    fun d() = real.enableReusing()
    fun w() = real.endNode()
    fun c0(value: Any?): Boolean = real.changed(value)
}

typealias f_2 = Applier<*>

object q_2 {
    fun g0(): Boolean = isTraceInProgress()
    fun w0(key: Int, dirty1: Int, dirty2: Int, info: String) = traceEventStart(key, dirty1, dirty2, info)
    fun v0() = traceEventEnd()
}

object z2_2 {
    fun b(composer: o_2): o_2 = composer
    fun <V> j(updater: o_2, value: V, block: (Any?, V) -> Unit) = Updater<Any?>(updater.real).set(value, block)
}

object c2_2 {
    fun b(composer: o_2): o_2 = composer
    fun a(composer: o_2): Any = SkippableUpdater<Any?>(composer.real)
}

object l_2 {
    fun n(): Nothing = error("Invalid applier")
}

/** Runs [content] with the composer given (the real one or o_2) and gives its result. */
@Suppress("UNCHECKED_CAST")
fun <T> runComposable(composer: Any, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)((composer as? o_2)?.real ?: composer as Composer, 0)
