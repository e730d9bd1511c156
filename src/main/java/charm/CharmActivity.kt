/*
 * Shows the charm page and fetches the user's charm profile once, on creation. The result lands in
 * a Compose state that the screen reads, so the page redraws when it arrives.
 */
package charm

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request
import ui.theme.Pro2Theme

/** The charm-level page, with the user's charm loaded as it opens. */
class CharmActivity : ComponentActivity() {
    /**
     * Starts null, so the first frames show the page without the summary card.
     */
    private val profile = mutableStateOf<CharmProfile?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            request { ApiHolder.api.getMineCharm(ApiHolder.createBody()) }.handle { profile.value = it.data }
        }
        setContent { Pro2Theme { CharmScreen(profile.value, onNavigationBack = ::finish) } }
    }
}
