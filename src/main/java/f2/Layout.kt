/*
 * Glue for decompiled Compose code: package f2 stands for androidx.compose.ui.layout.
 * j0_2 = MeasurePolicy; b0_2.n = LayoutKt.materializerOf (Java, beside this file).
 */
package f2

import androidx.compose.ui.layout.MeasurePolicy

typealias j0_2 = MeasurePolicy
