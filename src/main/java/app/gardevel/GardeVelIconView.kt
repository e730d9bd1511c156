/*
 * Draws a day badge: the day number and the 天 character are laid over a background image. The text
 * sits right of the image's center and shares one baseline. The preview shows the badge for days 1
 * to 7.
 */
package app.gardevel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.PreviewContainer
import com.yiqizhumeng.tianyan.R

@Preview(showBackground = true)
@Composable
fun GardeVelIconPreview() {
    PreviewContainer {
        // Draws one badge for each day from 1 through 7 inside PreviewContainer.
        for (i in 1..7) GardeVelIconView(i)
    }
}

@Composable
fun GardeVelIconView(
    day: Int,
) {
    Box(contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.fate_card_day_bg),
            contentDescription = null,
        )
        // alignByBaseline on both Text items overrides the Row's bottom alignment, so the 12sp
        // number and the 7sp 天 share a baseline.
        Row(verticalAlignment = Alignment.Bottom) {
            // The Box centers the whole Row, so this 28dp spacer shifts the text right of the
            // image's center.
            Spacer(modifier = Modifier.width(28.dp))
            Text(
                text = "$day",
                modifier = Modifier.alignByBaseline(),
                color = Color.White,
                fontSize = 12.sp,
            )
            Text(
                text = "天",
                modifier = Modifier.alignByBaseline(),
                color = Color.White,
                fontSize = 7.sp,
            )
        }
    }
}
