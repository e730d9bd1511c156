@file:OptIn(InternalComposeApi::class)

package diamond.exchange

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.compose.ComposeInternals.ComposeUiNode
import app.compose.ComposeInternals.RowScopeInstance
import app.compose.ComposeInternals.invalidApplier
import app.compose.ComposeInternals.materializerOf
import app.compose.ComposeInternals.rememberBoxMeasurePolicy
import app.compose.ComposeInternals.rowMeasurePolicy
import app.compose.Text
import app.compose.composableLambdaInstance

/**
 * Each lambda here is built once, when this object is first used, and that same instance is
 * returned on every later read.
 */
internal object ComposableSingletonsWithdrawScreenKt {

    /**
     * The body does its work unless (changed and 11) equals 2 and composer.skipping is true. 11 is
     * 0b1011, so only bits 0, 1 and 3 of changed count, and only bit 1 set alone leads to
     * composer.skipToGroupEnd().
     */
    val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -501298696,
        false,
        { composer: Composer, changed: Int ->
            if (changed and 11 != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    // Uses the same key, -501298696, that is passed to composableLambdaInstance above.
                    // traceEventStart here and traceEventEnd below are both guarded by isTraceInProgress().
                    traceEventStart(
                        -501298696,
                        changed,
                        -1,
                        "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawScreenKt.lambda-1.<anonymous> (WithdrawScreen.kt:82)",
                    )
                }

                // The label "兑换" (exchange) is size 16, while the tax screen and the account
                // dialog labels are size 14.
                Text(
                    "兑换",
                    null,
                    Color.White,
                    16.sp,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    3462,
                    0,
                    65522,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        },
    ) as Function2<Composer, Int, Unit>

    // Decoration box: the inner text field inside a weighted box within a row
    val lambda2: Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(
            -1464053010,
            false,
            { innerTextField: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
                var dirty: Int = changed
                // Bits 1 to 3 of dirty (mask 14 = 0b1110) are filled with 4 or 2, from
                // composer.changed(innerTextField), only when the caller left all three zero. Any
                // bits the caller set are kept.
                if (dirty and 14 == 0) {
                    dirty = dirty or if (composer.changed(innerTextField)) 4 else 2
                }
                // 91 is 0b1011011. composer.skipToGroupEnd() is reached only when those bits of dirty
                // equal 18 (0b0010010) and composer.skipping is true.
                if (dirty and 91 != 18 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1464053010,
                            dirty,
                            -1,
                            "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawScreenKt.lambda-2.<anonymous> (WithdrawScreen.kt:125)",
                        )
                    }

                    val alignments = Alignment
                    val verticalAlignment = alignments.CenterVertically
                    composer.startReplaceableGroup(693286680)
                    val modifier = Modifier
                    val measurePolicy: MeasurePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                    composer.startReplaceableGroup(-1323940314)
                    val density: Density = composer.consume(LocalDensity)
                    val layoutDirection: LayoutDirection =
                        composer.consume(LocalLayoutDirection)
                    val viewConfiguration: ViewConfiguration =
                        composer.consume(LocalViewConfiguration)
                    val nodes = ComposeUiNode.Companion
                    val factory = nodes.constructor
                    val materialized = materializerOf(modifier)
                    // invalidApplier() is called whenever composer.applier is not an Applier, before the
                    // row node is started.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // The node from nodes.constructor is created only when composer.inserting is true.
                    // Otherwise composer.useNode() runs. Either way, measure policy, density, layout direction and
                    // view configuration are then written in that order.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val rowUpdater: Updater<Any?> = Updater(composer)
                    rowUpdater.set(measurePolicy, nodes.setMeasurePolicy)
                    rowUpdater.set(density, nodes.setDensity)
                    rowUpdater.set(layoutDirection, nodes.setLayoutDirection)
                    rowUpdater.set(viewConfiguration, nodes.setViewConfiguration)
                    composer.enableReusing()
                    materialized.invoke(SkippableUpdater<Any?>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-678309503)
                    // The box gets weight 1.0f and takes the same base modifier, Modifier, as the
                    // row.
                    val weightModifier: Modifier = with(RowScopeInstance) { modifier.weight(1.0f) }
                    composer.startReplaceableGroup(733328855)
                    // The box repeats the row's setup steps with its own measure policy and
                    // modifier, and reads density, layout direction and view configuration again
                    // through composer.consume.
                    val boxMeasurePolicy: MeasurePolicy = rememberBoxMeasurePolicy(
                        alignments.TopStart,
                        false,
                        composer,
                        0,
                    )
                    composer.startReplaceableGroup(-1323940314)
                    val boxDensity: Density = composer.consume(
                        LocalDensity,
                    )
                    val boxLayoutDirection: LayoutDirection =
                        composer.consume(
                            LocalLayoutDirection,
                        )
                    val boxViewConfiguration: ViewConfiguration =
                        composer.consume(
                            LocalViewConfiguration,
                        )
                    val boxFactory = nodes.constructor
                    val boxMaterialized =
                        materializerOf(
                            weightModifier,
                        )
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxFactory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val boxUpdater: Updater<Any?> = Updater(composer)
                    boxUpdater.set(
                        boxMeasurePolicy,
                        nodes.setMeasurePolicy,
                    )
                    boxUpdater.set(
                        boxDensity,
                        nodes.setDensity,
                    )
                    boxUpdater.set(
                        boxLayoutDirection,
                        nodes.setLayoutDirection,
                    )
                    boxUpdater.set(
                        boxViewConfiguration,
                        nodes.setViewConfiguration,
                    )
                    composer.enableReusing()
                    boxMaterialized.invoke(
                        SkippableUpdater<Any?>(composer),
                        composer,
                        0,
                    )
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-2137368960)
                    // Only bits 1 to 3 of dirty are passed on to innerTextField.
                    innerTextField.invoke(composer, dirty and 14)
                    // The eight startReplaceableGroup calls above are closed by eight
                    // endReplaceableGroup calls, and the two startReusableNode calls by the two
                    // endNode calls, inner box first.
                    // Adding or dropping one on either side breaks the pairing.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        ) as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>
}
