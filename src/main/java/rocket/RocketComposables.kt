/*
 * Holds two RowScope composable lambdas that each render a single white 9sp text label, for use as
 * button content.
 */
package rocket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object RocketComposables {
    /**
     * Label for the state with no available uses left.
     */
    val noAvailableCountButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "无可用次数",
            fontSize = 9.sp,
            color = Color.White
        )
    }

    val launchButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "发射",
            fontSize = 9.sp,
            color = Color.White
        )
    }
}
