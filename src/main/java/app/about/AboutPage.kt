package app.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.faceunity.nama.R
import config.Config
import util.Logger
import navigation.WebNavigator

@Composable
fun AboutPage(versionString: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = com.welvidor.rongim.R.color.imi_content_background))
            .padding(start = 0.dp, top = 180.dp, end = 0.dp, bottom = 44.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo_dark),
            contentDescription = "about logo"
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = versionString,
            fontSize = 12.sp,
            color = colorResource(id = R.color.imi_text_color),
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(id = R.string.imi_about_copyright),
            fontSize = 12.sp,
            color = colorResource(id = R.color.imi_text_color),
        )

        // The app name is the plain, untagged start of the agreement line, so tapping it opens
        // nothing.
        val appName = stringResource(R.string.app_name_ivp)
        ProtocolText(appName)

    }
}

@Preview(showBackground = true)
@Composable
fun PreviewAboutPage() {
    AboutPage("版 本：8.5.0")
}


@Composable
fun ProtocolText(prefix: String) {
    val annotatedString = buildAnnotatedString {
        append("$prefix")
        // The URL is read from Config while the composable runs, so a tap opens whatever URL was
        // current at the last composition.
        val registerUrl = Config.getUserRegistProtocol(LocalContext.current)
        // Each annotation covers its own title only: pop() closes it before the text that follows.
        pushStringAnnotation("REGISTER URL", registerUrl)
        withStyle(
            style = SpanStyle(color = Color.Blue),
        ) {
            append("《用户注册协议》")
        }
        pop()
        append("和")
        val privacyUrl = Config.getUserPrivacyProtocol(LocalContext.current)
        pushStringAnnotation("PRIVACY URL", privacyUrl)
        withStyle(
            style = SpanStyle(color = Color.Blue),
        ) {
            append("《用户隐私协议》")
        }
        pop()
    }
    // A tap opens the page of the title it falls in; a tap elsewhere (the app name, "和") opens none.
    ClickableText(
        text = annotatedString,
        style = TextStyle(color = colorResource(id = R.color.imi_text_color), fontSize = 12.sp),
        onClick = {
            annotatedString.getStringAnnotations("PRIVACY URL", it, it).firstOrNull()?.let { annotation ->
                Logger.i("offset: $it, annotation: $annotation")
                // Returning right away stops the register lookup from running after a privacy
                // match. For example, an offset inside 《用户隐私协议》 matches only the privacy tag, and
                // exactly one page opens.
                WebNavigator.open(annotation.item)
                return@ClickableText
            }
            annotatedString.getStringAnnotations("REGISTER URL", it, it).firstOrNull()?.let { annotation ->
                Logger.i("offset: $it, annotation: $annotation")
                WebNavigator.open(annotation.item)
                return@ClickableText
            }
        }
    )
}
