/*
 * Renders a grid of exchange offers: DiamondExchangeList places each DiamondExchangeModel into an
 * adaptive lazy grid, and DiamondExchangeItem draws one card with the model's icon, coin and
 * diamond amounts and a tappable button at the bottom. A tap passes the tapped model unchanged to
 * the caller's onExchange, and the screen keeps no state of its own. DiamondExchangePreview
 * supplies four sample models and ignores taps.
 */
package diamond.exchange

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yiqizhumeng.tianyan.R

@Composable
fun DiamondExchangeItem(
    model: DiamondExchangeModel,
    onExchange: (DiamondExchangeModel) -> Unit,
) {
    // The 171dp box clips both children to 10dp corners. The bottom-aligned 36dp button overlaps
    // the 136dp column by 1dp, since 136 + 36 = 172.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .height(171.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(136.dp)
                .border(
                    width = 1.dp,
                    color = Color(0xFFD6D6D6),
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                )
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 18dp top gap, the 71dp icon and the 8dp gap place the two text lines below the
            // icon inside the 136dp column.
            Spacer(modifier = Modifier.height(18.dp))
            Image(
                painter = painterResource(id = model.iconRes),
                contentDescription = "coin icon",
                modifier = Modifier
                    .size(73.dp, 71.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Shows the coin amount followed by its unit label, and the next line shows the
            // diamond amount in orange.
            Text(text = "${model.coin}金豆", color = Color.Black, fontSize = 12.sp)
            Text(text = "${model.diamond}钻石", color = Color(0xFFE39200), fontSize = 12.sp)
        }
        // Exchange button pinned to the bottom of the card
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(36.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFC5471),
                            Color(0xFFFFAE16),
                        ),
                    )
                )
                .clickable { onExchange(model) },
            contentAlignment = Alignment.Center
        ) {
            // The whole 36dp strip is clickable, so a tap anywhere on it, not only on this label,
            // calls onExchange.
            Text(text = "立即兑换", color = Color.White, fontSize = 14.sp)
        }
    }
}

@Composable
fun DiamondExchangeList(exchangeModelList: List<DiamondExchangeModel>, onExchange: (DiamondExchangeModel) -> Unit) {
    Column {
        // Adaptive fits as many columns of at least 162dp as the width allows. For example, a
        // 360dp width minus 24dp of padding leaves 336dp, and (336 + 12) / (162 + 12) gives 2
        // columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 162.dp),
            modifier = Modifier
                .wrapContentSize(),
            contentPadding = PaddingValues(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // No key is given, so items are tracked by their position in exchangeModelList.
            items(exchangeModelList) {
                DiamondExchangeItem(it, onExchange)
            }
        }
    }
}

@Composable
fun DiamondExchangePreview() {
    // All four sample models share the same first argument, 1, and the trailing empty lambda is
    // the onExchange handler.
    DiamondExchangeList(
        listOf(
            DiamondExchangeModel(1, R.drawable.diamond_exchange_coin_1, 5000, 5000),
            DiamondExchangeModel(1, R.drawable.diamond_exchange_coin_2, 10000, 10000),
            DiamondExchangeModel(1, R.drawable.diamond_exchange_coin_3, 50000, 50000),
            DiamondExchangeModel(1, R.drawable.diamond_exchange_coin_4, 500000, 500000),
        ),
    ) {}
}
