/*
 * Glue for decompiled Compose code: package h1 stands for androidx.compose.runtime.internal.
 * c_2.c(key, tracked, block) = composableLambdaInstance: a real composable lambda that runs
 * [block] with the composer wrapped as x0.o_2.
 */
package h1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import x0.o_2

@Suppress("UNCHECKED_CAST")
object c_2 {
    fun c(key: Int, tracked: Boolean, block: Any): Any {
        if (block is Function2<*, *, *>) {
            return composableLambdaInstance(key, tracked) { c: Composer, changed: Int -> (block as (o_2, Int) -> Unit)(o_2(c), changed) }
        }
        val real = composableLambdaInstance(key, tracked) { p: Any?, c: Composer, changed: Int ->
            (block as (Any?, o_2, Int) -> Unit)(wrap(p), o_2(c), changed)
        }
        // Kotlin's cast to a function type checks the arity, and a ComposableLambda counts as a Function2.
        return { p: Any?, c: Composer, changed: Int -> real(p, c, changed) }
    }

    /** A composable `() -> Unit` handed to the block (a text field's inner field) takes the wrapped composer. */
    private fun wrap(p: Any?): Any? =
        if (p is Function2<*, *, *>) { c: o_2, changed: Int -> (p as (Composer, Int) -> Unit)(c.real, changed) } else p
}
