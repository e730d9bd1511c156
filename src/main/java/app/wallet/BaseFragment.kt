package app.wallet

import androidx.fragment.app.DialogFragment

/**
 * Base of the wallet's dialog pages.
 */
abstract class BaseFragment : DialogFragment()
