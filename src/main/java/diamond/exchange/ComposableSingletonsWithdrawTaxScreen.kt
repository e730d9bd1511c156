package diamond.exchange

internal object ComposableSingletonsWithdrawTaxScreenKt {

    /**
     * Both lambdas ignore their f0.t1_2 argument. The body runs unless (changed and 0x51) equals
     * 16 and composer.n() is true. 0x51 is 0b1010001, so only bits 0, 4 and 6 count.
     */
    val lambda1: Function3<f0.t1_2, x0.o_2, Int, Unit> =
        h1.c_2.c(
            936386809,
            false,
            { _: f0.t1_2, composer: x0.o_2, changed: Int ->
                if (changed and 0x51 != 16 || !composer.n()) {
                    if (x0.q_2.g0()) {
                        x0.q_2.w0(
                            936386809,
                            changed,
                            -1,
                            "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawTaxScreenKt.lambda-1.<anonymous> (WithdrawTaxScreen.kt:70)",
                        )
                    }

                    // "确定" (confirm), size 14, uses color r1.m0_2.b.w().
                    o0.c5_2.c(
                        "确定",
                        null,
                        r1.m0_2.b.w(),
                        g3.v_2.m(14),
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
                    if (x0.q_2.g0()) {
                        x0.q_2.v0()
                    }
                } else {
                    composer.P()
                }
            },
        ) as Function3<f0.t1_2, x0.o_2, Int, Unit>

    val lambda2: Function3<f0.t1_2, x0.o_2, Int, Unit> =
        h1.c_2.c(
            -131872180,
            false,
            { _: f0.t1_2, composer: x0.o_2, changed: Int ->
                if (changed and 0x51 != 16 || !composer.n()) {
                    if (x0.q_2.g0()) {
                        x0.q_2.w0(
                            -131872180,
                            changed,
                            -1,
                            "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawTaxScreenKt.lambda-2.<anonymous> (WithdrawTaxScreen.kt:76)",
                        )
                    }

                    // "取消" (cancel) uses the color from r1.o0_2.d(4286611584L) instead of
                    // r1.m0_2.b.w(). Size and trailing arguments match the confirm label.
                    o0.c5_2.c(
                        "取消",
                        null,
                        r1.o0_2.d(4286611584L),
                        g3.v_2.m(14),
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
                    if (x0.q_2.g0()) {
                        x0.q_2.v0()
                    }
                } else {
                    composer.P()
                }
            },
        ) as Function3<f0.t1_2, x0.o_2, Int, Unit>
}
