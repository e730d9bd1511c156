/*
 * Shows GreetingListFragment in the activity's content area.
 */
package com.welvidor.rongim.greeting

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import greeting.list.GreetingListFragment

/** Hosts the greeting list. */
class GreetingActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the FragmentManager restores the fragment that
        // is already there.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, GreetingListFragment.newInstance()).commit()
        }
    }
}
