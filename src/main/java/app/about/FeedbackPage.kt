/*
 * Builds a feedback screen: a top bar with a back icon and a submit action, a multi-line text
 * field capped in length, a hint line and a second submit button. The typed text lives in state
 * remembered by FeedbackPage and is passed down to FeedbackTextField as a value plus a setter, so
 * the field keeps no copy of its own. Both submit controls pass the current text and userId to
 * FeedbackViewModel.submit, which does the checking and sending. Only the lower button also runs
 * onSend. The preview functions wrap the page and the field in AppTheme with fixed arguments.
 */
package app.about

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material.TopAppBar
import com.welvidor.rongim.R
import theme.AppTheme
import theme.niceColor

/**
 * viewModel is nullable, so each submit goes through a safe call and does nothing when null is
 * passed; by default it comes from the Compose viewModel() lookup for the current
 * ViewModelStoreOwner.
 */
@Composable
fun FeedbackPage(
    userId: Int,
    viewModel: FeedbackViewModel? = viewModel<FeedbackViewModel>(),
    onSend: (() -> Unit)? = null,
    onNavigationBack: () -> Unit,
) {
    // The destructured pair gives the current text and its setter; remember keeps it across
    // recompositions but not across configuration changes, since rememberSaveable is not used.
    val (text, setText) = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = niceColor())
    ) {
        // The title slot is left empty, and the action button submits without calling onSend,
        // unlike the lower button.
        TopAppBar(
            backgroundColor = Color.White,
            title = {},
            navigationIcon = {
                IconButton(
                    onClick = onNavigationBack,
                ) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                TextButton(
                    onClick = {
                        viewModel?.submit(userId, text)
                    },
                ) {
                    Text(text = stringResource(id = R.string.imi_submit))
                }
            }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field only proposes new values through setText, so this page's state decides
            // what is shown.
            FeedbackTextField(
                text = text,
                setText = setText
            )
            Text(
                text = stringResource(id = R.string.imi_feed_back_hint),
                modifier = Modifier
                    .padding(top = 32.dp),
                color = Color.Black,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Submits the text as the top bar action does, then invokes onSend.
            Button(
                onClick = {
                    viewModel?.submit(userId, text)
                    onSend?.invoke()
                },
                modifier = Modifier
                    .size(width = 202.dp, height = 32.dp)
                    .border(width = 1.dp, color = Color(0xFF9898C4), shape = RoundedCornerShape(16.dp)),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            ) {
                Text(text = stringResource(id = R.string.imi_submit), color = Color(0xFFFF68BC), fontSize = 14.sp)
            }
            Spacer(modifier = Modifier.height(36.dp))
        }
    }
}

@Composable
fun FeedbackPagePreview() {
    AppTheme {
        // The trailing lambda binds to onNavigationBack, the last parameter; viewModel falls back
        // to its default and onSend stays null.
        FeedbackPage(userId = 1) {}
    }
}

/**
 * Stateless field that shows text and forwards accepted edits to setText; it has a fixed height of
 * 116 dp and transparent indicator colors, so no underline is drawn in any state.
 */
@Composable
fun FeedbackTextField(
    text: String,
    setText: (String) -> Unit
) {
    TextField(
        value = text,
        onValueChange = {
            if (it.length <= 140) {
                // An edit that would go past 140 characters is dropped whole rather than cut down:
                // pasting 10 characters into a 135-character text gives 145, so setText is not
                // called and the text stays at 135.
                setText(it)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 0.dp)
            .height(116.dp),
        textStyle = TextStyle(
            fontSize = 14.sp,
        ),
        singleLine = false,
        label = {
            Text(
                text = stringResource(id = R.string.imi_feed_back_tip),
                color = Color(0xFFB5B5B5),
                fontSize = 14.sp
            )
        },
        shape = RoundedCornerShape(5.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color(0xFFE9E9F3),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
    )
}

@Composable
fun FeedbackTextFieldPreview() {
    AppTheme {
        // The trailing lambda is setText, so edits in this preview are thrown away and the field
        // keeps showing the empty text.
        FeedbackTextField(text = "") {}
    }
}
