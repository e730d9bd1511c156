package theme

import androidx.compose.ui.graphics.Color

/** The light grey behind a page's white cards. */
val PageBackground = Color(0xFFF5F5F5)
