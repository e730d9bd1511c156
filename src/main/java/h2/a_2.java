package h2;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Glue for decompiled Compose code: package h2 stands for androidx.compose.ui.node.
 * a_2.s0 = ComposeUiNode.Companion: a() = Constructor, b() = SetDensity, c() = SetLayoutDirection,
 * d() = SetMeasurePolicy, f() = SetViewConfiguration (Java: Kotlin sees ComposeUiNode as internal).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class a_2 {
    public static final a_2 s0 = new a_2();
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;

    public Function0<Object> a() { return (Function0) NODE.getConstructor(); }
    public Function2<Object, Object, Unit> b() { return (Function2) NODE.getSetDensity(); }
    public Function2<Object, Object, Unit> c() { return (Function2) NODE.getSetLayoutDirection(); }
    public Function2<Object, Object, Unit> d() { return (Function2) NODE.getSetMeasurePolicy(); }
    public Function2<Object, Object, Unit> f() { return (Function2) NODE.getSetViewConfiguration(); }
}
