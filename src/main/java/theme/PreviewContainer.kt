package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * The app's theme around a screen or a preview.
 */
@Composable
fun PreviewContainer(content: @Composable () -> Unit) {
    MaterialTheme {
        Surface(content = content)
    }
}
