/*
 * Draws a fixed-width rounded card that offers a one-shot launch action and shows its cooldown
 * state. The caller owns two integer states. One is the cooldown length in seconds, shown in the
 * text as whole minutes. The other is the seconds remaining, and its sign picks which of three
 * buttons appears. Only the zero-remaining button calls the launch callback, while the link in the
 * header row calls the detail-navigation callback.
 */
package rocket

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState

/**
 * The defaults give a 600-second cooldown and zero remaining seconds, so a caller that passes
 * neither sees the launch button and a ten-minute notice.
 */
@Composable
fun RocketScreen(
    onNavDetail: () -> Unit,
    cooldownSeconds: MutableState<Int> = mutableStateOf(600), // 10分钟
    remainingSeconds: MutableState<Int> = mutableStateOf(0),
    onLaunchRocket: () -> Unit
) {
    Column(
        modifier = Modifier
            .width(205.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFE8E8E8))
            .padding(10.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "月老小火箭",
                color = Color(0xFF555555),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes up the leftover row width, which pushes the link text to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "获得更多次数>",
                modifier = Modifier
                    .clickable {
                        onNavDetail()
                    },
                color = Color(0xFFFC5471),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(7.dp))
        // Remember keeps the first state object passed in, even if a later call passes a different
        // one. Reads through the delegate follow that object's value, so changing it recomposes
        // the text.
        val cooldown by remember { cooldownSeconds }
        // Minutes come from integer division, so 600 shows 10 and 90 shows 1, with the remainder
        // dropped.
        Text(
            text = "如果出现无人聊天的情况，可通过月老小火箭进行推流申请。推流后系统会立即帮助你推送你的招呼给异性。推流申请每${cooldown / 60}分钟只能使用一次。",
            color = Color(0xFF555555),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(5.dp))
        val countdown by remember { remainingSeconds }
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(26.dp), contentAlignment = Alignment.Center) {
            // A negative remaining count shows a grey button whose click does nothing, and zero
            // shows the pink launch button. Any positive value shows a grey button that also does
            // nothing on click and displays the count, so 45 renders as "45s".
            when {
                countdown < 0 -> {
                    Button(
                        onClick = { },
                        shape = RoundedCornerShape(13.dp),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFCACACA)),
                        modifier = Modifier.width(108.dp)
                    ) {
                        // The button's content lambda runs in its row scope, which is handed on as
                        // this.
                        RocketComposables.noAvailableCountButton(this)
                    }
                }
                countdown == 0 -> {
                    Button(
                        onClick = { onLaunchRocket() },
                        shape = RoundedCornerShape(13.dp),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFFC5471)),
                        modifier = Modifier.width(108.dp)
                    ) {
                        RocketComposables.launchButton(this)
                    }
                }
                else -> {
                    Button(
                        onClick = { },
                        shape = RoundedCornerShape(13.dp),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFCACACA)),
                        modifier = Modifier.width(108.dp)
                    ) {
                        Text(
                            text = "${countdown}s",
                            color = Color.White,
                            fontSize = 9.sp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun RocketScreenPreview() {
    // Only the callbacks are given, so the defaults apply and the zero-remaining launch branch is
    // drawn.
    RocketScreen(
        onNavDetail = {},
        onLaunchRocket = {}
    )
}
