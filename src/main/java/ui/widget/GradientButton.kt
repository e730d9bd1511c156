/*
 * Wraps a Material Button so that a brush, such as a gradient, fills its body. The button itself
 * is transparent and has no content padding, and an inner Box paints the brush over the area that
 * sizeModifier sets, adds 16 dp of horizontal padding and centres the caller's content. The
 * modifier parameter goes to the outer button, while sizeModifier sizes the painted area.
 */
package ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun GradientButton(
    backgroundBrush: Brush,
    modifier: Modifier = Modifier,
    shape: Shape,
    sizeModifier: Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Button(
        modifier = modifier,
        onClick = { onClick() },
        shape = shape,
        // The gradient is drawn by the inner box, so the button itself stays transparent
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // sizeModifier comes before background, so the brush fills the whole sized box; the
        // padding after it only insets the content, not the brush.
        Box(
            modifier = sizeModifier
                .background(brush = backgroundBrush)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
