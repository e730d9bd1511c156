package f0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import x0.o_2;

/** Glue for decompiled Compose code: r1_2.d = RowKt.rowMeasurePolicy, with the wrapped composer. */
public final class r1_2 {
    public static MeasurePolicy d(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, o_2 composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer.getReal(), changed);
    }
}
