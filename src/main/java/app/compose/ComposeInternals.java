/*
 * Gives Java callers static entry points to Compose layout and node members that Kotlin treats as
 * internal. Each method passes its arguments unchanged to the Compose function of the same name.
 * Where a function is returned, it is cast to a raw Function0, Function2 or Function3, so the
 * caller gets a plain function it can invoke. The nested ComposeUiNode copies the shape of
 * Compose's ComposeUiNode.Companion through its own Companion singleton, so a call written as
 * ComposeUiNode.Companion.getConstructor() resolves here and reads from the real companion.
 */
package app.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The Compose members that the decompiled Compose code (diamond/exchange/ComposableSingletons*.kt) calls and
 * that Kotlin sees as internal, reached from Java under their own names.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ComposeInternals {
    // This is the same RowScope object that Compose's Row gives its content, for callers that
    // build a row by hand.
    public static final RowScope RowScopeInstance = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    public static MeasurePolicy rememberBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer, int changed) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, changed);
    }

    // The raw cast changes only the static type. The function is the same object, so its first
    // argument must still be what Compose's materializer expects.
    public static Function3<Object, Composer, Integer, Unit> materializerOf(Modifier modifier) {
        return (Function3) LayoutKt.materializerOf(modifier);
    }

    public static void invalidApplier() {
        ComposablesKt.invalidApplier();
    }

    /** ComposeUiNode's node factory and setters. */
    public static final class ComposeUiNode {
        public static final ComposeUiNode Companion = new ComposeUiNode();
        /**
         * Every getter below reads from this companion. The raw casts only widen the parameter
         * types so Java can call the functions with Object arguments.
         */
        private static final androidx.compose.ui.node.ComposeUiNode.Companion NODE = androidx.compose.ui.node.ComposeUiNode.Companion;

        public Function0<Object> getConstructor() { return (Function0) NODE.getConstructor(); }
        public Function2<Object, Object, Unit> getSetDensity() { return (Function2) NODE.getSetDensity(); }
        public Function2<Object, Object, Unit> getSetLayoutDirection() { return (Function2) NODE.getSetLayoutDirection(); }
        public Function2<Object, Object, Unit> getSetMeasurePolicy() { return (Function2) NODE.getSetMeasurePolicy(); }
        public Function2<Object, Object, Unit> getSetViewConfiguration() { return (Function2) NODE.getSetViewConfiguration(); }
    }
}
