/*
 * Builds the sign-in dialog in code and fills it from SignInViewModel: the title, six day rows,
 * and the sign-in and free-minute buttons. The buttons' enabled states follow canSignIn and
 * freeGainAvailable. The info loads once when the fragment is created and again after each
 * successful sign-in or claim.
 */
package com.welvidor.natives.ivp.task.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.welvidor.natives.ivp.R

/**
 * The daily sign-in dialog: the six days with their coins, today's sign-in and the free minutes.
 * Shown with `SignInDialogFragment().show(fragmentManager, tag)`.
 */
class SignInDialogFragment : DialogFragment() {
    val viewModel: SignInViewModel by viewModels()
    lateinit var title: TextView
    lateinit var days: List<TextView>
    lateinit var signIn: Button
    lateinit var freeMinute: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onCreateView, so recreating only the view does not
        // trigger another load.
        viewModel.loadSignInInfo()
        // a sign-in or a claim changes the days and what can still be done: they are read again
        viewModel.signInDone.observe(this) { if (it) viewModel.loadSignInInfo() }
        // Only a true value reloads; false leaves the rows as they are.
        viewModel.freeMinuteReady.observe(this) { if (it) viewModel.loadSignInInfo() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        title = TextView(context)
        // There are exactly six rows, and info.data is written into them by index, so it may hold
        // at most six days. Fewer days leave the remaining rows blank.
        days = List(6) { TextView(context) }
        signIn = Button(context).apply { setText(R.string.sign_in); setOnClickListener { viewModel.signIn() } }
        freeMinute = Button(context).apply { setText(R.string.sign_in_free_minute); setOnClickListener { viewModel.claimFreeMinute() } }
        // Observed with viewLifecycleOwner, so a new view gets fresh observers and the old ones
        // stop with the old view.
        viewModel.signInInfo.observe(viewLifecycleOwner) { info ->
            title.text = getString(if (info.isCoupleWelfare) R.string.sign_in_title_member else R.string.sign_in_title, info.welfare)
            info.data.forEachIndexed { i, day ->
                days[i].text = getString(if (day.signed) R.string.sign_in_day_signed else R.string.sign_in_day, day.day, day.coins)
            }
        }
        viewModel.canSignIn.observe(viewLifecycleOwner) { signIn.isEnabled = it }
        viewModel.freeGainAvailable.observe(viewLifecycleOwner) { freeMinute.isEnabled = it }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            (listOf(title) + days + listOf(signIn, freeMinute)).forEach(::addView)
        }
    }
}
