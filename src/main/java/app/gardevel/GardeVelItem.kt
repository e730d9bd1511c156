/*
 * Shows two tappable price cards, one per GardeVelLevel tier, and tracks which one is chosen.
 * GardeVelItems keeps the selected level in state keyed on the price list. It reports that level
 * to its caller once at launch and again on every tap. GardeVelItem draws one stateless card: the
 * tier icon and the price over a background that changes with selection.
 */
package app.gardevel

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import com.yiqizhumeng.tianyan.R
import theme.PreviewContainer

@Composable
fun GardeVelItem(
    gardeVelLevel: GardeVelLevel,
    selected:Boolean,
    onClick:(GardeVelLevel) -> Unit
) {
    // A remembered interaction source with indication set to null makes taps give no ripple or
    // highlight.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .width(154.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The card passes back its own level and never changes its look itself; the caller
                // must redraw it with a new selected flag.
                onClick(gardeVelLevel)
            }
    ){
        // The background sits 14dp down, so the icon column drawn above it sticks out 14dp over
        // the top edge of the card.
        Column {
            Spacer(Modifier.height(14.dp))
            Image(
                painter = painterResource(
                    if (selected) R.drawable.fate_card_item_bg_selected_
                    else R.drawable.fate_card_item_bg_normal
                ),
                contentDescription = null
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                Image(
                    painter = painterResource(gardeVelLevel.iconRes),
                    contentDescription = null
                )
            }
            // A price of 199 shows as "￥199". Turning off font padding removes the extra space
            // above and below the text.
            Text(
                text = "￥${gardeVelLevel.price}",
                color = Color.White,
                fontSize = 19.sp,
                style = LocalTextStyle.current.merge(
                    TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            )
        }
    }
}



@Preview
@Composable
fun GardeVelItemPreview() {
    PreviewContainer {

        GardeVelItem(
            gardeVelLevel = GardeVelLevel.LEVEL1(199),
            selected = false,
            onClick = {})
    }

}

@Composable
fun GardeVelItems(
    priceList: List<Int>,
    onClick: (GardeVelLevel)->Unit = { GardeVelLevel.LEVEL1(priceList[0]) }
) {
    // priceList must have at least two entries, since index 0 and index 1 are read. A shorter list
    // throws IndexOutOfBoundsException.
    val defaultLevel = GardeVelLevel.LEVEL1(priceList[0])
    // Reports the initially selected level once per price list; new prices select it again
    LaunchedEffect(priceList){
        onClick(defaultLevel)
    }
    // Keyed on the same priceList as the effect, so new prices reset the selection to LEVEL1 while
    // the caller is told about that same level.
    var selectedLevel by remember(priceList) {
        mutableStateOf<GardeVelLevel>(defaultLevel)
    }
    // Local state is set before the caller is told, so the highlight follows the tap even if the
    // caller ignores it.
    val onLevelClick:(GardeVelLevel)-> Unit = { level ->
        selectedLevel = level
        onClick(level)
    }
    Row {
        // New instances built on each recomposition still match selectedLevel, since data class
        // equality compares the class and the price.
        GardeVelItem(
            gardeVelLevel = GardeVelLevel.LEVEL1(priceList[0]),
            selected = selectedLevel == GardeVelLevel.LEVEL1(priceList[0]),
            onClick = {
                onLevelClick(GardeVelLevel.LEVEL1(priceList[0]))
            }
        )
        // Two 154dp cards with a 28dp gap make the row 336dp wide.
        Spacer(Modifier.width(28.dp))
        GardeVelItem(
            gardeVelLevel = GardeVelLevel.LEVEL2(priceList[1]),
            selected = selectedLevel == GardeVelLevel.LEVEL2(priceList[1]),
            onClick = {
                onLevelClick(GardeVelLevel.LEVEL2(priceList[1]))
            }
        )
    }
}

@Preview
@Composable
fun GardeVelItemsPreview() {
    PreviewContainer {
        // Here LEVEL1(199) starts selected, and tapping the second card selects LEVEL2(299).
        GardeVelItems(
            priceList = listOf(199,299)
        )
    }

}
