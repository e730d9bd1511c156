/*
 * Compose UI for a withdrawal form: an amount field with a yuan prefix and a minimum-amount hint,
 * a notice text, and a gradient submit button. The caller owns the amount as a
 * MutableState<String>. WithdrawScreen passes it and a change callback down to WithdrawInput,
 * which shows the value and forwards edits back out. The button hands the current text to
 * onExchange. Focus goes to the field once when it first appears, and tapping empty screen space
 * clears it.
 */
package diamond.exchange

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.widget.GradientButton

/**
 * Reads amountTextState.value but never writes it, so typed text only appears if
 * onAmountTextChange updates that same state. The Number keyboard type is only a hint, and
 * onValueChange receives whatever text is entered.
 */
@Composable
fun WithdrawInput(
  minAmount: String,
  amountTextState: MutableState<String>,
  onAmountTextChange: (String) -> Unit
) {
  val currentAmount = amountTextState.value
  val focusManager = LocalFocusManager.current
  // remember keeps one FocusRequester across recompositions, so the instance attached to the field
  // is the one LaunchedEffect later asks for focus.
  val focusRequester = remember {
    FocusRequester()
  }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(10.dp))
      .background(Color.White)
      .padding(horizontal = 12.dp, vertical = 8.dp)
  ) {
    Text(text = "提现金额", color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Normal)
    Row(
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Both the ¥ at 28sp and the 21sp field use alignByBaseline, so their text bottoms line up
      // instead of being centred.
      Text(
        "¥",
        modifier = Modifier.alignByBaseline(),
        color = Color.Black,
        fontSize = 28.sp,
        fontWeight = FontWeight.Normal
      )

      BasicTextField(
        value = currentAmount,
        onValueChange = onAmountTextChange,
        modifier = Modifier
          .weight(1f)
          .alignByBaseline()
          .padding(horizontal = 18.dp)
          .focusRequester(focusRequester),

        textStyle = TextStyle(fontSize = 21.sp),
        keyboardOptions = KeyboardOptions(
          keyboardType = KeyboardType.Number
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
        decorationBox = { innerTextField -> innerTextField() }
      )
      // The Unit key makes this run once when the row enters composition, not on every keystroke.
      LaunchedEffect(Unit) {
        focusRequester.requestFocus()
      }
    }
    Divider(color = Color.Black.copy(alpha = 0.3f))
    Spacer(
      modifier = Modifier.height(8.dp)
    )
    // This text only states the minimum and multiple-of-10 rules; nothing in this composable
    // checks them.
    Text(
      "单次提现金额需大于${minAmount}元，必须为10的倍数",
      color = Color(0xFFFF8B1F),
      fontSize = 12.sp
    )
  }
}

@Preview
@Composable
fun WithdrawInputPreview() {
  // In the preview the callback is a no-op, so this state stays "" and typing leaves the field
  // empty.
  val amountTextState = remember {
    mutableStateOf("")
  }
  WithdrawScreen(amountTextState = amountTextState, onAmountInputChange = {}) {}
}


@Composable
fun WithdrawScreen(
  minAmount: Int = 20,
  amountTextState: MutableState<String>,
  onAmountInputChange: (String) -> Unit,
  onExchange: (String) -> Unit
) {
  // With the default minAmount of 20 this is "20", which ends up inside the hint sentence.
  val amountBoundary = minAmount.toString()
  val focusManager = LocalFocusManager.current
  // The clickable uses indication = null and its own interaction source, so a tap on the
  // background clears focus and hides the keyboard without a ripple.
  Column(
    modifier = Modifier.padding(horizontal = 14.dp).clickable(
      interactionSource = remember { MutableInteractionSource() },
      indication = null
    ) {
      focusManager.clearFocus()
    }
  ) {
    WithdrawInput(amountBoundary, amountTextState, onAmountInputChange)
    Spacer(modifier = Modifier.height(6.dp))
    Text(
      "温馨提示：\n" +
        "1、每日每人可提现1笔，提现金额不限制\n" +
        "2、工作日提现打款1-2天，节假日顺延到工作日付款\n" +
        "3、单笔提现≥3000元，平台将延迟48小时付款",
      color = Color(0xFF6D7278),
      fontSize = 12.sp
    )
    Spacer(modifier = Modifier.height(40.dp))
    GradientButton(
      Brush.linearGradient(listOf(Color(0xFFFC5471), Color(0xFFFFAE16))),
      Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
      RoundedCornerShape(22.dp),
      Modifier
        .fillMaxWidth()
        .height(44.dp),
      onClick = { onExchange(amountTextState.value) }
    ) {
      Text(text = "提现", fontSize = 16.sp, color = Color.White)
    }
  }
}
