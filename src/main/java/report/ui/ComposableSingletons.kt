package report.ui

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
 * Composable lambdas of the report screen: the submit button text and two previews.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
    /**
     * Key -1891478468 is passed both to composableLambdaInstance and to traceEventStart below; keep
     * the two equal.
     */
    val buttonContent: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1891478468, false, object : Function3<RowScope, Composer, Int, Unit> {
            override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
                // Mask 81 keeps bits 0, 4 and 6 of p3. Drawing is skipped only when exactly 16
                // remains and p2.skipping holds: p3 = 16 skips, p3 = 17 draws.
                if ((p3 and 81) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // The traceEventStart call here and the traceEventEnd call below share the same
                    // isTraceInProgress check; change both together so they stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1891478468, p3, -1,
                            "com.example.rongim.report.ComposableSingletons\$" +
                                    "ReportScreenKt.lambda-1.<anonymous> (ReportScreen.kt:103)"
                        )
                    }
                    Text(
                        "提交",
                        null,
                        Color(0xFF979797),
                        18.sp,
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
                        p2,
                        3462,
                        0,
                        65522
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }) as Function3<RowScope, Composer, Int, Unit>

    val reportTypeContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1506315850, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                // Mask 0xB keeps bits 0, 1 and 3 of p2; only a result of exactly 2 with p1.skipping
                // true skips.
                if ((p2 and 0xB) == 2 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1506315850, p2, -1,
                            "com.example.rongim.report.ComposableSingletons\$" +
                                    "ReportScreenKt.lambda-2.<anonymous> (ReportScreen.kt:242)"
                        )
                    }
                    // Preview input: the shared reasons, no-op callbacks and two default
                    // UploadImageModel entries.
                    ReportScreen(
                        reportReasons,
                        {},
                        {},
                        listOf(
                            UploadImageModel(),
                            UploadImageModel()
                        ),
                        {},
                        {},
                        p1,
                        225720
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }) as Function2<Composer, Int, Unit>

    val singleItemContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1037186410, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                if ((p2 and 0xB) == 2 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {

                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1037186410, p2, -1,
                            "com.example.rongim.report.ComposableSingletons\$" +
                                    "ReportScreenKt.lambda-3.<anonymous> (ReportScreen.kt:257)"
                        )
                    }

                    // Passes the same reportReasons instances that the screen preview uses.
                    ReportTypeList(reportReasons, {}, p1, 56)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }) as Function2<Composer, Int, Unit>
}
