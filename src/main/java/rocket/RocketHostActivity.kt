package rocket

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Start of the rocket panel: shows it over an empty page.
 */
@AndroidEntryPoint(FragmentActivity::class)
class RocketHostActivity : Hilt_RocketHostActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) RocketDialogFragment.newInstance().show(supportFragmentManager, null)
    }
}
