/*
 * Hosts a dialog fragment. It sets up the recharge functions on each creation and shows
 * GardeVelFragment the first time; start opens it from any context.
 */
package app.gardevel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/** Hosts the fate-card dialog and pays its orders through BaseActivity's recharge functions. */
@AndroidEntryPoint(BaseActivity::class)
class GardeVelActivity : Hilt_GardeVelActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRechargeFunctions()
        // After the activity is recreated, the fragment manager restores the dialog itself, so
        // showing it again would add a second copy.
        if (savedInstanceState == null) GardeVelFragment.newInstance().show(supportFragmentManager, "garde_vel")
    }

    companion object {
        fun start(context: Context) =
            context.startActivity(Intent(context, GardeVelActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
