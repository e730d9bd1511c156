/*
 * Draws a fixed-size horizontal progress bar with rounded ends on a Canvas. The full track is
 * drawn first in trackColor, then a segment from 0 up to progress in color on top of it. Both
 * passes go through drawSegment, which turns fractions of the width into x positions, mirrors them
 * for right-to-left layouts and draws one round-capped line across the middle. progressSemantics
 * exposes the value to accessibility services.
 */
package ui.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun LinearRoundedProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    trackColor: Color = color.copy(alpha = 0.24f),
) {

    Canvas(
        modifier = modifier
            .progressSemantics(progress)
            .size(240.dp, ProgressIndicatorDefaults.StrokeWidth)
            .focusable(),
    ) {
        // The canvas height, taken from ProgressIndicatorDefaults.StrokeWidth, doubles as the line
        // thickness, so the stroke fills the canvas vertically.
        val strokeWidth = size.height
        // The track is drawn first so that the progress segment paints over it.
        drawFullTrack(color = trackColor, strokeWidth = strokeWidth)
        drawSegment(
            startFraction = 0f,
            endFraction = progress,
            color = color,
            strokeWidth = strokeWidth
        )
    }
}

private fun DrawScope.drawFullTrack(color: Color, strokeWidth: Float) =
    drawSegment(
        startFraction = 0f,
        endFraction = 1f,
        color = color,
        strokeWidth = strokeWidth
    )

private fun DrawScope.drawSegment(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float,
) {
    val width = size.width
    // The line is centred at half the height, so a stroke as thick as the canvas reaches from the
    // top to the bottom.
    val yOffset = size.height / 2
    val isLtr = layoutDirection == LayoutDirection.Ltr
    // Fractions are mirrored for right-to-left layouts
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    // With a width of 200 px and a progress of 0.3, left-to-right gives 0 to 60, while
    // right-to-left gives 140 to 200, so the bar grows from the right edge.
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width
    drawLine(
        color = color,
        start = Offset(barStart, yOffset),
        end = Offset(barEnd, yOffset),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}
