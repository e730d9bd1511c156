package util

import androidx.fragment.app.FragmentManager
import app.conversation.HiltEntryFragment

object DialogHelper {
    /** Shows the conversation's dialog page in [manager]. */
    @JvmStatic
    fun showDialog(manager: FragmentManager) = HiltEntryFragment().show(manager, HiltEntryFragment::class.java.simpleName)
}
