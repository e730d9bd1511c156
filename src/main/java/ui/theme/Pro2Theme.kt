package ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The profile pages' theme: pink bars with white content. */
@Composable
fun Pro2Theme(content: @Composable () -> Unit) =
    MaterialTheme(colors = lightColors(primary = Color(0xFFFC82CF), onPrimary = Color.White), content = content)
