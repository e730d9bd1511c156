/*
 * Fills all the space it is given and centres an icon over a grey 14sp caption, with 12dp between
 * them.
 */
package ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** An empty list's place: [iconRes] above [text], centred. */
@Composable
fun EmptyView(@DrawableRes iconRes: Int, text: String) {
    // Centring happens in both directions inside whatever size the parent allows.
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        // A null content description keeps the icon out of accessibility services; only the
        // caption is read.
        Image(painterResource(iconRes), contentDescription = null)
        Spacer(Modifier.height(12.dp))
        Text(text, color = Color(0xFF999999), fontSize = 14.sp)
    }
}
