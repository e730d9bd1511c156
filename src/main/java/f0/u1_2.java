package f0;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;

/** Glue for decompiled Compose code: u1_2.a = RowScopeInstance.INSTANCE. */
public final class u1_2 {
    public static final RowScope a = RowScopeInstance.INSTANCE;
}
