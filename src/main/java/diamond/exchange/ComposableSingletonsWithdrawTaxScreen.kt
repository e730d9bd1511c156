/*
 * Provides two fixed composable lambdas for a RowScope slot, each drawing one 14 sp text label: a
 * white confirm label and a grey cancel label. Each lambda is wrapped by composableLambdaInstance
 * with its own integer key and held in a val of the object, so every read returns the same
 * instance. Each body first checks the change bits and composer.skipping. It then either composes
 * its label between optional trace start and end events, or has the composer jump to the end of
 * the group.
 */
package diamond.exchange

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.compose.Text
import app.compose.composableLambdaInstance

/**
 * Fields are set once, on first access to the object, so neither lambda is rebuilt on
 * recomposition.
 */
internal object ComposableSingletonsWithdrawTaxScreenKt {

    /**
     * Both lambdas ignore their RowScope argument. The body runs unless (changed and 0x51) equals
     * 16 and composer.skipping is true. 0x51 is 0b1010001, so only bits 0, 4 and 6 count.
     */
    val lambda1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            936386809,
            false,
            { _: RowScope, composer: Composer, changed: Int ->
                if (changed and 0x51 != 16 || !composer.skipping) {
                    // The start event gets the lambda's key, 936386809, and the raw changed value.
                    // The matching traceEventEnd after Text sits under the same check, so start
                    // and end events stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            936386809,
                            changed,
                            -1,
                            "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawTaxScreenKt.lambda-1.<anonymous> (WithdrawTaxScreen.kt:70)",
                        )
                    }

                    // "确定" (confirm), size 14, is white.
                    Text(
                        "确定",
                        null,
                        Color.White,
                        14.sp,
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
                    // Example: changed = 16 gives 16 and 0x51 = 16, so with composer.skipping true
                    // the label is skipped. changed = 17 gives 17, so the body runs.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Same shape as lambda1, with its own key, -131872180, passed both to composableLambdaInstance
     * and to traceEventStart.
     */
    val lambda2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -131872180,
            false,
            { _: RowScope, composer: Composer, changed: Int ->
                if (changed and 0x51 != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -131872180,
                            changed,
                            -1,
                            "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawTaxScreenKt.lambda-2.<anonymous> (WithdrawTaxScreen.kt:76)",
                        )
                    }

                    // "取消" (cancel) is grey, Color(4286611584L), instead of
                    // white. Size and trailing arguments match the confirm label.
                    Text(
                        "取消",
                        null,
                        Color(4286611584L),
                        14.sp,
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
                    // Reached only when bit 4 of changed is set, bits 0 and 6 are clear, and
                    // composer.skipping is true.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function3<RowScope, Composer, Int, Unit>
}
