/*
 * Renders the income screen in Compose: a top app bar hosts a column with a diamond balance card,
 * two navigation rows and a gradient button that opens the diamond exchange. The model comes in as
 * a State, so the card reads its value during composition while the click lambdas read
 * incomeModelState.value only when tapped, handing the activities the model current at that
 * moment. The card adds a small badge with amount divided by rate only when canWithdraw is true.
 * IncomePreview feeds the screen a fixed model.
 */
package income.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.DefaultTopAppBar
import ui.widget.GradientButton

import com.faceunity.nama.R
import com.welvidor.natives.ivp.income.IncomeModel
import com.welvidor.natives.ivp.income.detail.RewardActivity
import com.welvidor.natives.ivp.income.exchange.DiamondExchangeActivity
import com.welvidor.natives.ivp.income.record.ExchangeAndWithdrawRecordActivity

import java.text.DecimalFormat

@Composable
fun IncomePage(onNavigationBack: () -> Unit, incomeModelState: State<IncomeModel>) {
    DefaultTopAppBar(
        title = "",
        onNavigationBack = { onNavigationBack() },
        content = {
            Surface(color = Color(0xFFF8F8F8)) {
                // The State object itself is passed down rather than its value, so the click
                // lambdas inside the screen can read the latest model at tap time.
                IncomeScreen(incomeModelState = incomeModelState)
            }
        })
}

@Composable
fun IncomeScreen(incomeModelState: State<IncomeModel>) {
    // Captured once per composition and reused by every click lambda below to start activities.
    val context = LocalContext.current
    Column(
        modifier = Modifier
    ) {
        Spacer(modifier = Modifier.height(6.dp))
        IncomeOverview(
            incomeModel = incomeModelState.value, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        IncomeNavigationItem(title = "", onNavigation = { RewardActivity.start(context) })
        Spacer(modifier = Modifier.height(6.dp))
        // The model is read when the row is tapped, not when it is composed.
        IncomeNavigationItem(title = "", onNavigation = { ExchangeAndWithdrawRecordActivity.start(context, incomeModelState.value) })
        Spacer(modifier = Modifier.height(76.dp))
        // Arguments go to GradientButton by position, so their order has to match its parameter
        // list; the trailing lambda before the content block starts DiamondExchangeActivity with
        // the model read at tap time.
        GradientButton(
            Brush.horizontalGradient(
                colors = listOf(
                    Color(0xFFFC5471),
                    Color(0xFFFFAE16)
                )
            ),
            Modifier.fillMaxWidth().wrapContentSize(),
            RoundedCornerShape(22.dp),
            Modifier.size(width = 334.dp, height = 44.dp),
            { DiamondExchangeActivity.start(context, incomeModelState.value) }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label and all three icons share MaterialTheme.colors.primary so they
                // contrast with the gradient fill.
                Text(text = "钻石转银币", color = MaterialTheme.colors.primary, fontSize = 15.sp)
                Icon(painterResource(R.drawable.m_icon_earth_white), contentDescription = null, tint = MaterialTheme.colors.primary, modifier = Modifier.padding(start = 5.dp))
                Icon(painterResource(R.drawable.m_icon_right), contentDescription = null, tint = MaterialTheme.colors.primary, modifier = Modifier.padding(start = 10.dp))
                Icon(painterResource(R.drawable.m_icon_coin_coin), contentDescription = null, tint = MaterialTheme.colors.primary, modifier = Modifier.padding(start = 5.dp))
            }
        }
    }
}

@Composable
fun IncomeOverview(incomeModel: IncomeModel, modifier: Modifier = Modifier) {
    // clip comes before background so the gradient is painted inside the rounded 10dp corners; in
    // the reverse order it would fill square corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(size = 10.dp))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFE5C17F),
                        Color(0xFFF2D8A7)
                    )
                )
            )
    ) {
        // Converted value badge, shown only when withdrawal is available
        if (incomeModel.canWithdraw) {
            // Pinned to the card's top end and pushed 16dp down by the spacer, overlaying the
            // centered balance column.
            Column(
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                RmbValueView(incomeModel.diamondAmount, incomeModel.rate)
            }
        }
        // The 62dp top and 28dp bottom spacers around the two texts set the card's height, since
        // the Box has no fixed size.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(62.dp))
            // The balance is printed raw through the string template, without grouping or
            // decimals.
            Text(
                text = "${incomeModel.diamondAmount}",
                color = Color(0xFF8A5D03),
                fontSize = 50.sp
            )
            Text(
                text = "我的钻石余额",
                color = Color(0xFF8D6408),
                fontSize = 14.sp
            )
            Spacer(Modifier.height(28.dp))
        }
    }
}

@Composable
fun RmbValueView(amount: Long, rate: Int, modifier: Modifier = Modifier) {
    // Only the start corners are rounded, so the badge looks like a tab coming out of the card's
    // right edge where IncomeOverview places it.
    Row(
        modifier = modifier.height(26.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 13.dp,
                    bottomStart = 13.dp
                )
            )
            .background(color = Color(0xFFB3820E))
            .padding(start = 6.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.size(16.dp)
                .clip(CircleShape)
                .background(Color.White)
        ) {
            Text(text = "", fontSize = 12.sp, color = Color(0xFFB3820E))
        }
        Spacer(modifier = Modifier.width(4.dp))
        // amount is turned into a Double before dividing, so the division is not integer division:
        // amount 1800 and rate 1800 give 1.0, shown as "1.00". DecimalFormat rounds half-even by
        // default, so 1 / 8 = 0.125 becomes "0.12".
        Text(text = "${DecimalFormat("0.00").format(amount.toDouble() / rate)}", fontSize = 12.sp, color = Color.White)
    }
}

@Composable
fun IncomeNavigationItem(title: String, onNavigation: () -> Unit) {
    // Remembered so the same source, and the ripple state it tracks, survives recomposition of the
    // row.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // background comes before clickable and clickable before padding, so the white fill and the
    // ripple both cover the full 54dp row, padding included.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(54.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = Color(0xFFCFD8DC)),
                onClick = { onNavigation() }
            )
            .padding(start = 16.dp, end = 24.dp)
    ) {
        Text(text = title, color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        // The weighted spacer takes up the leftover width, pushing the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(
                R.drawable.arrow_nav
            ), contentDescription = null
        )
    }
}

@Composable
fun IncomePreview() {
    // The model is wrapped in a remembered mutableStateOf so IncomeScreen gets the State it
    // expects.
    IncomeScreen(remember { mutableStateOf(IncomeModel(1800, 1800, true)) })
}
