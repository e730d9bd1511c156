package app.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.runComposable
import config.Config
import theme.AppTheme
import user.UserManager
import util.ToastUtils

/** The feedback screen: a sent feedback closes it; the hint (HTML) is its title. */
class FeedbackActivity : ComponentActivity() {
    private val viewModel by viewModels<FeedbackViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.sent.observe(this) { if (it) finish() }
        viewModel.hint.observe(this) { title = it }
        setContent { AppTheme { FeedbackScreen(::copyServiceQQ, onNavigationBack = ::finish) } }
    }

    private fun copyServiceQQ() {
        getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("QQ", Config.SERVICE_QQ))
        ToastUtils.show("复制成功")
    }

    companion object {
        fun start(context: Context) =
            context.startActivity(Intent(context, FeedbackActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** FeedbackActivity's page: the feedback form of the signed-in user with the copy-QQ action under it. */
@Composable
fun FeedbackScreen(onCopyQQ: () -> Unit, onSend: (() -> Unit)? = null, onNavigationBack: () -> Unit = {}) {
    Box {
        FeedbackPage(UserManager.getInstance().userId, onSend = onSend, onNavigationBack = onNavigationBack)
        TextButton(onCopyQQ, Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp)) {
            Text("复制客服QQ号", color = Color(0xFF9898C4))
        }
    }
}

/*
 * The forms the decompiled FeedbackComposables calls with the composer passed by hand,
 * run as the real composables. step and onStep belong to a multi-step page the app doesn't have.
 */
@Suppress("UNUSED_PARAMETER")
fun FeedbackPage(step: Int, onStep: ((Int) -> Unit)?, onCopyQQ: () -> Unit, onSend: () -> Unit, composer: Composer, changed: Int, default: Int) =
    runComposable(composer) { FeedbackScreen(onCopyQQ, onSend) }

@Suppress("UNUSED_PARAMETER")
fun FeedbackTextField(value: String, onValueChange: (String) -> Unit, composer: Composer, changed: Int) =
    runComposable(composer) { FeedbackTextField(text = value, setText = onValueChange) }
