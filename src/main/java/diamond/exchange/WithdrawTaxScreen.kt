/*
 * Builds a withdrawal confirmation card in Jetpack Compose that shows the requested amount, the
 * tax taken at taxRate and the net amount, each as a labeled row. withdrawTaxScreen computes these
 * figures and passes them as TaxInfoModel entries to taxInfoItemList, which lays each one out
 * through taxInfoItem. Confirming passes the integer amount to onConfirm, and cancelling calls
 * onCancel. No state is kept, so the figures are recomputed on each recomposition.
 */
package diamond.exchange

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.DecimalFormat

import ui.widget.DashedLine

/**
 * amount is shown as a whole number, and taxRate is a fraction of it, so 0.06 takes 6%.
 */
@Composable
fun withdrawTaxScreen(
    amount: Int,
    taxRate: Double = 0.06,
    onConfirm: (Int) -> Unit,
    onCancel: () -> Unit
) {
    Card(
        modifier = Modifier.width(334.dp),
        // corner radius given in pixels, not dp
        shape = RoundedCornerShape(10f),
        backgroundColor = Color.White
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "提现订单",
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.height(12.dp))

            // The two derived figures get exactly two decimals, with DecimalFormat's default
            // half-even rounding. With amount 40 and rate 0.06, the tax row shows -￥2.40 and the
            // net row shows ￥37.60. The amount row is built from the Int directly, so it shows ￥40
            // with no decimals.
            val df = DecimalFormat("0.00")
            taxInfoItemList(
                listOf(
                    TaxInfoModel("本次提现金额", "￥" + amount),
                    TaxInfoModel("个人所得税", "-￥" + df.format(amount * taxRate)),
                    TaxInfoModel("实际到账金额", "￥" + df.format(amount * (1 - taxRate)))
                )
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "温馨提示：实际到账以扣除个人所得税的金额为准，个人所得税按照国家规定的6%收取。",
                color = Color(0xFF6D7278),
                fontSize = 12.sp,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Button(
                onClick = { onConfirm(amount) },
                modifier = Modifier.size(288.dp, 40.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFFC5471))
            ) {
                Text(
                    text = "提交申请",
                    fontSize = 18.sp
                )
            }
            TextButton(onClick = onCancel) {
                Text(text = "取消")
            }
        }
    }
}

@Composable
fun taxInfoItemList(list: List<TaxInfoModel>) {
    LazyColumn {
        // One row is emitted per model, by index, in list order.
        items(list.size, itemContent = {
            taxInfoItem(list[it])
        })
    }
}

@Composable
fun taxInfoItem(model: TaxInfoModel) {
    Column {
        Spacer(modifier = Modifier.height(12.dp))
        Row {
            Text(
                text = model.label,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            // The weighted spacer takes up the leftover width, so the value sits at the row's
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = model.value,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
        // Every row, including the last one, ends with this gap and a separator.
        Spacer(modifier = Modifier.height(10.dp))
        // dashed separator line
        DashedLine(
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFFDBDBDB),
            intervals = floatArrayOf(16f, 8f)
        )
    }
}

/**
 * Renders the card with amount 40 and the default rate, giving rows of ￥40, -￥2.40 and ￥37.60.
 * Both callbacks do nothing.
 */
@Composable
fun withdrawTaxScreenPreview() {
    withdrawTaxScreen(
        amount = 40,
        onConfirm = {},
        onCancel = {}
    )
}
