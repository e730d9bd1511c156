/*
 * Shows a new roller dialog fragment on the given manager, untagged.
 */
package roller

import androidx.fragment.app.FragmentManager

fun showRollerDialog(fm: FragmentManager) {
    RollerDialogFragment.newInstance().show(fm, null)
}
