/*
 * Shows the About page on the Compose screen, with a heading that joins a fixed label to the
 * build's version name; start opens it from any context.
 */
package app.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.buildinfo.BuildConfig

/** The About screen: the app's version, copyright and agreements. */
class AboutActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AboutPage("版 本：" + BuildConfig.VERSION_NAME) }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
         * start this screen.
         */
        fun start(context: Context) =
            context.startActivity(Intent(context, AboutActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
