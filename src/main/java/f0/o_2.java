package f0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Glue for decompiled Compose code: o_2.k = BoxKt.rememberBoxMeasurePolicy, with the wrapped composer. */
public final class o_2 {
    public static MeasurePolicy k(Alignment alignment, boolean propagateMinConstraints, x0.o_2 composer, int changed) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer.getReal(), changed);
    }
}
