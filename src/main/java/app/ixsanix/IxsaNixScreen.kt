/*
 * Draws a form where the user enters an account ID and submits it through WxGiftViewModel. The
 * screen observes two LiveData values from the view model. A non-empty wxAccount is shown in place
 * of the editor and also disables it. wxStatus picks the button's label and color and decides
 * whether a tap submits. The typed text lives in remembered state owned by IxsaNixScreen and is
 * passed down to IxsaNixTextField together with its setter, so the field keeps no text state of
 * its own.
 */
package app.ixsanix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import theme.PageBackground
import viewmodel.WxGiftViewModel

/**
 * 微信填写Screen
 */
@Composable
fun IxsaNixScreen(viewModel: WxGiftViewModel = viewModel(), onNavigationBack: () -> Unit) {
    // observeAsState yields null until the LiveData has a value, so a null status falls to the
    // else branch below and a null account leaves the field editable.
    val statusModel = viewModel.wxStatus.observeAsState()
    val textModel = viewModel.wxAccount.observeAsState()
    // The typed text is kept here rather than in the view model, so it is lost when this
    // composable leaves the composition; it reaches the view model only on submit.
    val (inputText, setInputText) = remember {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier.fillMaxSize().background(PageBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopAppBar(
            title = { Text(text = "微信号") },
            navigationIcon = {
                IconButton(onClick = { onNavigationBack() }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            backgroundColor = Color.White
        )

        Spacer(modifier = Modifier.height(10.dp))

        // 填写微信
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .height(64.dp)
                .background(color = Color.White, shape = RoundedCornerShape(5.dp))
                .padding(start = 12.dp, end = 18.dp),
            verticalAlignment =
                Alignment.CenterVertically) {
            Text(
                text = "微信号：",
                fontSize = 14.sp,
                color = Color.Black
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Passing the stored account as hint both replaces the placeholder and, through the
            // enabled flag inside IxsaNixTextField, stops further editing.
            IxsaNixTextField(
                inputText,
                setInputText,
                hint = textModel.value
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "温馨提示：\n" +
                    "     请务必填写你的本人微信号，平台工作人员会主动添加你的微信进行本人验证。验证通过即可生效。",
            color = Color(0xFF6D7278),
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 8.dp),
        )

        Spacer(modifier = Modifier.height(20.dp))

        // 按钮
        val buttonModel = when (statusModel.value) {
            1 -> "已生效" to Color(0xFF6DD400)
            4 -> "审核中" to Color(0xFF6D7278)
            else -> "提交" to Color(0xFFFC5471)
        }

        val textCommit = buttonModel.first
        val colorCommit = buttonModel.second
        // The button is enabled for every status, but onClick only calls submitWxAccount when
        // status is 3 or 5; with status 1, 2, 4 or null a tap has no effect. The current inputText
        // is sent as it is, including an empty string.
        Button(
            onClick = {
                if (statusModel.value == 3 || statusModel.value == 5) {
                    viewModel.submitWxAccount(inputText)
                }

            },
            modifier = Modifier
                .size(width = 290.dp, height = 40.dp),
            enabled = true,
            shape = RoundedCornerShape(20.dp),
            border = null,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorCommit),
            content = {
                Text(
                    text = textCommit,
                    color = Color.White,
                    fontSize = 15.sp,
                )
            }
        )

    }
}

/**
 * Uses the default viewModel() argument, so rendering it needs a ViewModelStoreOwner in scope to
 * resolve WxGiftViewModel.
 */
@Composable
fun IxsaNixScreenPreview() {
    IxsaNixScreen(
        onNavigationBack = {}
    )
}

@Composable
fun IxsaNixTextFieldPreview() {
    IxsaNixTextField(
        text = "",
        setText = { },
        hint = ""
    )
}

/**
 * Single-line field driven entirely by its caller: text is the current value and setText receives
 * each edit. A non-empty hint is drawn as black text and the field is disabled; otherwise a grey
 * placeholder appears only while text is empty. The Done key clears focus, which closes the
 * keyboard instead of moving to another field.
 */
@Composable
fun IxsaNixTextField(
    text: String,
    setText: (String) -> Unit,
    hint: String?
) {
    val mFocusManager = LocalFocusManager.current
    var mModifier =
        Modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(
                color = Color(0xFFF3F3F3),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 12.dp)

    var mCursorColor = colorResource(id = com.faceunity.ui.R.color.colorAccent)
    BasicTextField(
        value = text,
        onValueChange = setText,
        modifier = mModifier,
        // Once an account has been bound the field is locked
        enabled = hint.isNullOrEmpty(),
        readOnly = false,
        maxLines = 1,
        keyboardOptions = KeyboardOptions.Default
            .copy(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            mFocusManager.clearFocus()
        }),
        cursorBrush = SolidColor(mCursorColor),
        decorationBox = { innerTextField ->
            Box(
                contentAlignment = Alignment.CenterStart,
                content = {
                    if (!hint.isNullOrEmpty()) {
                        // Both children share the Box, so innerTextField, drawn after this, sits
                        // on top of the hint; with no typed text only the hint shows.
                        Text(
                            text = hint,
                            color = Color.Black,
                            fontSize = 12.sp,
                        )
                    } else {
                        // The placeholder shows only while nothing has been typed, so the first
                        // character hides it.
                        if (text.isEmpty()) {
                            Text(
                                text = "输入你的微信号",
                                color = Color(0xFF878787),
                                fontSize = 12.sp,
                            )
                        }
                    }
                    innerTextField()
                }
            )
        }
    )
}
