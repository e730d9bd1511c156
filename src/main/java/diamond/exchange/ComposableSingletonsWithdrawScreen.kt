package diamond.exchange

/**
 * Each lambda here is built once, when this object is first used, and that same instance is
 * returned on every later read.
 */
internal object ComposableSingletonsWithdrawScreenKt {

    /**
     * The body does its work unless (changed and 11) equals 2 and composer.n() is true. 11 is
     * 0b1011, so only bits 0, 1 and 3 of changed count, and only bit 1 set alone leads to
     * composer.P().
     */
    val lambda1: Function2<x0.o_2, Int, Unit> = h1.c_2.c(
        -501298696,
        false,
        { composer: x0.o_2, changed: Int ->
            if (changed and 11 != 2 || !composer.n()) {
                if (x0.q_2.g0()) {
                    // Uses the same key, -501298696, that is passed to h1.c_2.c above. w0 here and
                    // v0 below are both guarded by x0.q_2.g0().
                    x0.q_2.w0(
                        -501298696,
                        changed,
                        -1,
                        "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawScreenKt.lambda-1.<anonymous> (WithdrawScreen.kt:82)",
                    )
                }

                // The label "兑换" (exchange) is size 16, while the tax screen and the account
                // dialog labels are size 14.
                o0.c5_2.c(
                    "兑换",
                    null,
                    r1.m0_2.b.w(),
                    g3.v_2.m(16),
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
    ) as Function2<x0.o_2, Int, Unit>

    // Decoration box: the inner text field inside a weighted box within a row
    val lambda2: Function3<Function2<x0.o_2, Int, Unit>, x0.o_2, Int, Unit> =
        h1.c_2.c(
            -1464053010,
            false,
            { innerTextField: Function2<x0.o_2, Int, Unit>, composer: x0.o_2, changed: Int ->
                var dirty: Int = changed
                // Bits 1 to 3 of dirty (mask 14 = 0b1110) are filled with 4 or 2, from
                // composer.c0(innerTextField), only when the caller left all three zero. Any bits
                // the caller set are kept.
                if (dirty and 14 == 0) {
                    dirty = dirty or if (composer.c0(innerTextField)) 4 else 2
                }
                // 91 is 0b1011011. composer.P() is reached only when those bits of dirty equal 18
                // (0b0010010) and composer.n() is true.
                if (dirty and 91 != 18 || !composer.n()) {
                    if (x0.q_2.g0()) {
                        x0.q_2.w0(
                            -1464053010,
                            dirty,
                            -1,
                            "com.welvidor.natives.ivp.income.exchange.ComposableSingletons\$WithdrawScreenKt.lambda-2.<anonymous> (WithdrawScreen.kt:125)",
                        )
                    }

                    val alignments = m1.b_2.a
                    val verticalAlignment = alignments.w()
                    composer.D(693286680)
                    val modifier = m1.m_2.z0
                    val measurePolicy: f2.j0_2 = f0.r1_2.d(f0.h_2.a.p(), verticalAlignment, composer, 48)
                    composer.D(-1323940314)
                    val density: g3.e_2 = composer.Q(i2.t0_2.i())
                    val layoutDirection: g3.s_2 =
                        composer.Q(i2.t0_2.p())
                    val viewConfiguration: i2.z2_2 =
                        composer.Q(i2.t0_2.u())
                    val nodes = h2.a_2.s0
                    val factory = nodes.a()
                    val materialized = f2.b0_2.n(modifier)
                    // x0.l_2.n() is called whenever composer.p() is not an x0.f_2, before the row
                    // node is started.
                    if (composer.p() !is x0.f_2) {
                        x0.l_2.n()
                    }
                    composer.J()
                    // The node from nodes.a() is created only when composer.j() is true. Otherwise
                    // composer.u() runs. Either way, measure policy, density, layout direction and
                    // view configuration are then written in that order.
                    if (composer.j()) {
                        composer.y(factory)
                    } else {
                        composer.u()
                    }
                    composer.K()
                    val rowUpdater: x0.o_2 = x0.z2_2.b(composer)
                    x0.z2_2.j(rowUpdater, measurePolicy, nodes.d())
                    x0.z2_2.j(rowUpdater, density, nodes.b())
                    x0.z2_2.j(rowUpdater, layoutDirection, nodes.c())
                    x0.z2_2.j(rowUpdater, viewConfiguration, nodes.f())
                    composer.d()
                    materialized.invoke(x0.c2_2.a(x0.c2_2.b(composer)), composer, 0)
                    composer.D(2058660585)
                    composer.D(-678309503)
                    // The box gets weight 1.0f and takes the same base modifier, m1.m_2.z0, as the
                    // row.
                    val weightModifier: m1.m_2 = f0.s1_2.a(f0.u1_2.a, modifier, 1.0f, false, 2, null)
                    composer.D(733328855)
                    // The box repeats the row's setup steps with its own measure policy and
                    // modifier, and reads density, layout direction and view configuration again
                    // through composer.Q.
                    val boxMeasurePolicy: f2.j0_2 = f0.o_2.k(
                        alignments.C(),
                        false,
                        composer,
                        0,
                    )
                    composer.D(-1323940314)
                    val boxDensity: g3.e_2 = composer.Q(
                        i2.t0_2.i(),
                    )
                    val boxLayoutDirection: g3.s_2 =
                        composer.Q(
                            i2.t0_2.p(),
                        )
                    val boxViewConfiguration: i2.z2_2 =
                        composer.Q(
                            i2.t0_2.u(),
                        )
                    val boxFactory = nodes.a()
                    val boxMaterialized =
                        f2.b0_2.n(
                            weightModifier,
                        )
                    if (composer.p() !is x0.f_2) {
                        x0.l_2.n()
                    }
                    composer.J()
                    if (composer.j()) {
                        composer.y(boxFactory)
                    } else {
                        composer.u()
                    }
                    composer.K()
                    val boxUpdater: x0.o_2 = x0.z2_2.b(composer)
                    x0.z2_2.j(
                        boxUpdater,
                        boxMeasurePolicy,
                        nodes.d(),
                    )
                    x0.z2_2.j(
                        boxUpdater,
                        boxDensity,
                        nodes.b(),
                    )
                    x0.z2_2.j(
                        boxUpdater,
                        boxLayoutDirection,
                        nodes.c(),
                    )
                    x0.z2_2.j(
                        boxUpdater,
                        boxViewConfiguration,
                        nodes.f(),
                    )
                    composer.d()
                    boxMaterialized.invoke(
                        x0.c2_2.a(
                            x0.c2_2.b(composer),
                        ),
                        composer,
                        0,
                    )
                    composer.D(2058660585)
                    composer.D(-2137368960)
                    // Only bits 1 to 3 of dirty are passed on to innerTextField.
                    innerTextField.invoke(composer, dirty and 14)
                    // The eight composer.D calls above are closed by eight composer.a0 calls, and
                    // the two composer.J calls by the two composer.w calls, inner box first.
                    // Adding or dropping one on either side breaks the pairing.
                    composer.a0()
                    composer.a0()
                    composer.w()
                    composer.a0()
                    composer.a0()
                    composer.a0()
                    composer.a0()
                    composer.w()
                    composer.a0()
                    composer.a0()
                    if (x0.q_2.g0()) {
                        x0.q_2.v0()
                    }
                } else {
                    composer.P()
                }
            },
        ) as Function3<Function2<x0.o_2, Int, Unit>, x0.o_2, Int, Unit>
}
