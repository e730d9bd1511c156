/*
 * Returns the fragment given at construction, unchanged, on every call.
 */
package conversation

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
