package common

import androidx.fragment.app.Fragment

/**
 * Base of the app's pages.
 */
abstract class CommonBaseFragment : Fragment()
