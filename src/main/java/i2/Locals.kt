/*
 * Glue for decompiled Compose code: package i2 stands for androidx.compose.ui.platform.
 * z2_2 = ViewConfiguration; t0_2 = CompositionLocalsKt: i() = LocalDensity,
 * p() = LocalLayoutDirection, u() = LocalViewConfiguration.
 */
package i2

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration

typealias z2_2 = ViewConfiguration

object t0_2 {
    fun i() = LocalDensity
    fun p() = LocalLayoutDirection
    fun u() = LocalViewConfiguration
}
