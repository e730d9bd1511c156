package report.ui

import f0.t1_2
import g3.v_2
import h1.c_2
import o0.c5_2
import r1.o0_2
import x0.o_2
import x0.q_2

/**
 * Composable lambdas of the report screen: the submit button text and two previews.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
    /**
     * Key -1891478468 is passed both to c_2.c and to q_2.w0 below; keep the two equal.
     */
    val buttonContent: Function3<t1_2, o_2, Int, Unit> =
        c_2.c(-1891478468, false, object : Function3<t1_2, o_2, Int, Unit> {
            override fun invoke(p1: t1_2, p2: o_2, p3: Int) {
                // Mask 81 keeps bits 0, 4 and 6 of p3. Drawing is skipped only when exactly 16
                // remains and p2.n() holds: p3 = 16 skips, p3 = 17 draws.
                if ((p3 and 81) == 16 && p2.n()) {
                    p2.P()
                } else {
                    // The w0 call here and the v0 call below share the same g0 check; change both
                    // together so they stay paired.
                    if (q_2.g0()) {
                        q_2.w0(
                            -1891478468, p3, -1,
                            "com.example.rongim.report.ComposableSingletons\$" +
                                    "ReportScreenKt.lambda-1.<anonymous> (ReportScreen.kt:103)"
                        )
                    }
                    c5_2.c(
                        "提交",
                        null,
                        o0_2.d(0xFF979797),
                        v_2.m(18),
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
                    if (q_2.g0()) {
                        q_2.v0()
                    }
                }
            }
        }) as Function3<t1_2, o_2, Int, Unit>

    val reportTypeContent: Function2<o_2, Int, Unit> =
        c_2.c(1506315850, false, object : Function2<o_2, Int, Unit> {
            override fun invoke(p1: o_2, p2: Int) {
                // Mask 0xB keeps bits 0, 1 and 3 of p2; only a result of exactly 2 with p1.n()
                // true skips.
                if ((p2 and 0xB) == 2 && p1.n()) {
                    p1.P()
                } else {
                    if (q_2.g0()) {
                        q_2.w0(
                            1506315850, p2, -1,
                            "com.example.rongim.report.ComposableSingletons\$" +
                                    "ReportScreenKt.lambda-2.<anonymous> (ReportScreen.kt:242)"
                        )
                    }
                    // Preview input: the shared reasons, no-op callbacks and two default
                    // ReportImageModel entries.
                    ReportScreen(
                        reportReasons,
                        {},
                        {},
                        listOf(
                            ReportImageModel(),
                            ReportImageModel()
                        ),
                        {},
                        {},
                        p1,
                        225720
                    )
                    if (q_2.g0()) {
                        q_2.v0()
                    }
                }
            }
        }) as Function2<o_2, Int, Unit>

    val singleItemContent: Function2<o_2, Int, Unit> =
        c_2.c(-1037186410, false, object : Function2<o_2, Int, Unit> {
            override fun invoke(p1: o_2, p2: Int) {
                if ((p2 and 0xB) == 2 && p1.n()) {
                    p1.P()
                } else {

                    if (q_2.g0()) {
                        q_2.w0(
                            -1037186410, p2, -1,
                            "com.example.rongim.report.ComposableSingletons\$" +
                                    "ReportScreenKt.lambda-3.<anonymous> (ReportScreen.kt:257)"
                        )
                    }

                    // Passes the same reportReasons instances that the screen preview uses.
                    ReportTypeList(reportReasons, {}, p1, 56)

                    if (q_2.g0()) {
                        q_2.v0()
                    }
                }
            }
        }) as Function2<o_2, Int, Unit>
}
