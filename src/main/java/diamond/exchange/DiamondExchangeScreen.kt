/*
 * Renders a header card showing the diamond balance held in an IncomeModel and, when that model
 * allows withdrawal, an entry at the top-end corner that opens a dialog for editing a ZfbAccount.
 * The caller owns all the state: this code reads the model, the withdraw-mode flag and the
 * account, and writes only the dialog-open flag. It sets that flag true when the entry is clicked
 * and false on dismiss or cancel. A submitted account goes straight to the caller's callback.
 */
package diamond.exchange

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.welvidor.natives.ivp.income.IncomeModel
import com.yiqizhumeng.tianyan.R

/**
 * Reading each State's value here means any change to the model, mode or account recomposes the
 * card.
 */
@Composable
fun DiamondExchangeOverview(
    modelState: State<IncomeModel>,
    withdrawModeState: MutableState<Boolean>,
    openZfbAccountDialogState: MutableState<Boolean>,
    zfbAccountState: State<ZfbAccount>,
    onSubmitZfbAccount: (ZfbAccount) -> Unit
) {
    // FillBounds stretches the image to the full width and the fixed 121dp height, ignoring its
    // aspect ratio. With padding only at the start, the TopEnd column touches the right edge,
    // which suits the entry's start-only rounding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(121.dp)
            .paint(
                painter = painterResource(id = R.drawable.income_top_bg),
                contentScale = ContentScale.FillBounds
            )
            .padding(
                start = 20.dp,
            )
    ) {
        Column {
            Spacer(modifier = Modifier.height(16.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "我的钻石：", color = Color(0xFF8D6408), fontSize = 14.sp)

                // The rate line appears only in withdraw mode. For example, rate 1800 renders as
                // 1元:1800钻石.
                if (withdrawModeState.value) {
                    Text(
                        text = "1元:${modelState.value.rate}钻石",
                        color = Color(0xFF8D6408),
                        fontSize = 12.sp,
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The amount is printed with plain toString, without digit grouping, so 1800 shows as
            // 1800.
            Text(
                text = modelState.value.diamondAmount.toString(),
                color = Color(0xFF8D6408),
                fontSize = 45.sp,
            )
        }

        // When canWithdraw is false the entry is not composed at all. A true open flag then shows
        // no dialog.
        if (modelState.value.canWithdraw) {
            Column(modifier = Modifier.align(Alignment.TopEnd)) {
                Spacer(modifier = Modifier.height(21.dp))

                ZfbAccountEditEntry(
                    zfbAccount = zfbAccountState.value,
                    openState = openZfbAccountDialogState,
                    onSubmit = { onSubmitZfbAccount(it) }
                )
            }
        }
    }
}

/**
 * The remembered local states let an interactive preview toggle the dialog without a caller.
 */
@Preview
@Composable
fun DiamondExchangeOverviewPreview() {
    DiamondExchangeOverview(
        modelState = remember {
            mutableStateOf(
                IncomeModel(
                    diamondAmount = 1800,
                    rate = 1800,
                    canWithdraw = true
                )
            )
        },
        withdrawModeState = remember {
            mutableStateOf(true)
        },
        openZfbAccountDialogState = remember {
            mutableStateOf(false)
        },
        zfbAccountState = remember {
            mutableStateOf(ZfbAccount())
        },
        onSubmitZfbAccount = {}
    )
}

@Composable
fun ZfbAccountEditEntry(
    zfbAccount: ZfbAccount,
    openState: MutableState<Boolean>,
    onSubmit: (ZfbAccount) -> Unit
) {
    // The dialog exists only while the flag is true. Both a dismiss request and cancel reset the
    // flag, but submit only forwards the account.
    if (openState.value) {
        Dialog(onDismissRequest = { openState.value = false }) {
            ZfbAccountDialog(
                zfbAccount = zfbAccount,
                onSubmit = { onSubmit(it) },
                onCancel = { openState.value = false }
            )
        }
    }

    Row(
        modifier = Modifier
            .height(24.dp)
            // Only the start corners are rounded, so the entry sits against the end edge
            .clip(RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp))
            .background(Color(0xFFB3820E))
            .clickable { openState.value = true }
            .padding(PaddingValues(start = 9.dp, end = 3.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                id = com.welvidor.rongim.R.drawable.social_recharge_zfb_icon
            ),
            contentDescription = null,
            modifier = Modifier.size(17.dp)
        )
        Spacer(modifier = Modifier.width(3.dp))
        // The label switches on whether the account string is empty, choosing the add text when it
        // is and the edit text otherwise.
        Text(
            text = if (zfbAccount.account.isEmpty()) "添加收款支付宝账号" else "编辑收款支付宝账号",
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
