/*
 * Shows a fixed-width dialog for editing the name and account of a ZfbAccount and passes the
 * result back to the caller. ZfbAccountDialog keeps the two edited values in its own remembered
 * state and renders each one through ZfbAccountInfoEditor. It builds a new ZfbAccount only when
 * the confirm button is pressed, and cancelling just calls onCancel. ZfbAccountInfoEditor holds no
 * state: it shows the text it is given and reports each keystroke through setText, so the dialog's
 * state is the single source of truth.
 */
package diamond.exchange

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yiqizhumeng.tianyan.R

/**
 * The dialog never dismisses itself; it only calls onSubmit or onCancel, so the caller must hide
 * it in those callbacks.
 */
@Composable
fun ZfbAccountDialog(
    zfbAccount: ZfbAccount,
    onSubmit: (ZfbAccount) -> Unit,
    onCancel: () -> Unit,
) {
    // RoundedCornerShape(10f) uses the Float overload, so the radius is 10 pixels, not 10 dp. The
    // 334 dp width leaves 46 dp beside the 288 dp fields and button, which sit at the start edge
    // because the column aligns to Start.
    Surface(
        modifier = Modifier.width(334.dp),
        shape = RoundedCornerShape(10f),
        color = Color.White
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "填写支付宝收款信息",
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(24.dp))

            // remember has no key, so the field takes zfbAccount.name on first composition only; a
            // different zfbAccount passed later does not reset the typed text.
            val (zfbName, setZfbName) = remember { mutableStateOf(zfbAccount.name) }
            ZfbAccountInfoEditor(title = "姓名（支付宝)", text = zfbName, setText = setZfbName,
                hint = stringResource(R.string.zfb_name_hint))

            Spacer(modifier = Modifier.height(16.dp))

            val (zfbAcc, setZfbAcc) = remember { mutableStateOf(zfbAccount.account) }
            ZfbAccountInfoEditor(title = "支付宝账号", text = zfbAcc, setText = setZfbAcc,
                hint = stringResource(R.string.zfb_account_hint))

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = "温馨提示：\n支付宝预留的真实姓名需与实名认证的姓名一致。",
                fontSize = 12.sp,
                color = Color(0xFF828282)
            )

            Spacer(modifier = Modifier.height(16.dp))

            val shape: Shape = RoundedCornerShape(20.dp)
            val colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFFC5471))
            // Submits whatever the fields hold at click time with no checks, so empty or untrimmed
            // strings reach onSubmit exactly as typed.
            Button(
                modifier = Modifier.size(288.dp, 40.dp),
                shape = shape,
                colors = colors,
                onClick = { onSubmit(ZfbAccount(zfbName, zfbAcc)) },
                content = { Text(text = "确认") }
            )

            // Calling onCancel never calls onSubmit, so the caller gets none of the edits.
            TextButton(
                onClick = { onCancel() },
                content = { Text(text = "取消") }
            )
        }
    }
}

/**
 * Emits the title, a spacer and the input box as sibling nodes without its own container, so they
 * stack vertically only because the caller places them in a Column.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ZfbAccountInfoEditor(
    title: String,
    text: String,
    setText: (String) -> Unit,
    hint: String = ""
) {
    Text(
        text = title,
        fontSize = 12.sp,
        color = Color.Black,
        fontWeight = FontWeight.Bold
    )
    Spacer(modifier = Modifier.height(10.dp))
    val focusRequester = remember { FocusRequester.Default }
    val focusManager = LocalFocusManager.current
    Box(
        modifier = Modifier
            .size(288.dp, 40.dp)
            .background(Color(0xFFF4F4F4), RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.CenterStart
    ) {
        // singleLine keeps Enter from inserting a newline, so the keyboard shows the Done action.
        // onDone clears focus with force set to true, which ends editing.
        BasicTextField(
            value = text,
            onValueChange = setText,
            textStyle = TextStyle(fontSize = 12.sp, textAlign = TextAlign.Start),
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus(true)
            }),
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .focusRequester(focusRequester)
        ) { innerTextField ->
            Box(
                modifier = Modifier.padding(horizontal = 20.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Hint is shown only while the field is empty
                if (text.isEmpty()) {
                    Text(text = hint, fontSize = 12.sp, color = Color(0xFF868686))
                }
                // The hint is drawn first and the inner field on top of it in the same CenterStart
                // box, so the cursor appears over the hint, and both are inset 20 dp from the
                // rounded edges.
                innerTextField()
            }
        }
    }
}

@Preview
@Composable
fun ZfbAccountDialogPreview() {
    // An empty account lets the preview show the account hint while the name field shows sample
    // text.
    ZfbAccountDialog(zfbAccount = ZfbAccount("张三", ""), onSubmit = {}, onCancel = {})
}

@Preview
@Composable
fun ZfbAccountEditorPreview() {
    ZfbAccountInfoEditor(title = "支付宝账号", text = "", setText = {}, hint = stringResource(R.string.zfb_account_hint))
}
