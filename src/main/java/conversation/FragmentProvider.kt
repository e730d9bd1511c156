/*
 * Supplies the same fragment, fixed at construction, on every call.
 */
package conversation

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
