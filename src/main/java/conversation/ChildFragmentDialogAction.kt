/*
 * A no-argument action that shows a dialog through the fragment's child fragment manager.
 */
package conversation

import androidx.fragment.app.Fragment
import util.DialogHelper

class ChildFragmentDialogAction(
    private val fragment: Fragment,
) : () -> Unit {
    override fun invoke() {
        DialogHelper.showDialog(fragment.childFragmentManager)
    }
}
