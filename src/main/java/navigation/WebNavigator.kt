package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import util.AppUtils

/** Opens web pages inside the app. */
object WebNavigator {
    fun open(url: String) {
        val app = AppUtils.getApp()
        app.startActivity(WebActivity.intent(app, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** A page that shows the address it is started with ("url") in a WebView. */
class WebActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty()) })
    }

    companion object {
        const val EXTRA_URL = "url"

        fun intent(context: Context, url: String): Intent = Intent(context, WebActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
