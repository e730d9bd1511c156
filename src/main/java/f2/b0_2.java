package f2;

import androidx.compose.ui.layout.LayoutKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import m1.m_2;
import x0.o_2;

/** Glue for decompiled Compose code: b0_2.n = LayoutKt.materializerOf, taking the wrapped composer. */
public final class b0_2 {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Function3<Object, o_2, Integer, Unit> n(m_2 modifier) {
        Function3 real = LayoutKt.materializerOf(modifier.getReal());
        return (updater, composer, changed) -> {
            real.invoke(updater, composer.getReal(), changed);
            return Unit.INSTANCE;
        };
    }
}
