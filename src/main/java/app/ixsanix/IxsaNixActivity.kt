package app.ixsanix

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import theme.PreviewContainer

/** The WeChat ID page; its view model belongs to this activity. */
class IxsaNixActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PreviewContainer { IxsaNixScreen(onNavigationBack = ::finish) } }
    }
}
