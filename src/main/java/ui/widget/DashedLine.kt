/*
 * Draws one line through the vertical middle of a canvas 1dp tall. The stroke is as wide as the
 * canvas height, so the dashes fill it.
 */
package ui.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

/** A 1dp horizontal dashed line: dashes and gaps of [intervals] pixels. */
@Composable
fun DashedLine(modifier: Modifier = Modifier, color: Color, intervals: FloatArray) {
    Canvas(modifier.height(1.dp)) {
        val y = size.height / 2
        // intervals is Android's dash pattern. For example, [4f, 2f] draws 4px on and 2px off,
        // repeated across the full width.
        drawLine(color, Offset(0f, y), Offset(size.width, y), size.height, pathEffect = PathEffect.dashPathEffect(intervals))
    }
}
