/*
 * A dialog fragment that builds its view in code, with a message, an agree button and a cancel
 * button stacked vertically. Agree only calls callback, so dismissing after agreeing is up to the
 * callback, while cancel dismisses allowing state loss.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvidor.natives.ivp.R

/** Asks a host to allow what calls need (microphone, camera); [callback] hears the agree. */
class PermissionDialog : DialogFragment() {
    interface Callback {
        fun onAgree()
    }

    var callback: Callback? = null
    /**
     * Set in onCreateView; reading it before the view exists throws.
     */
    lateinit var agree: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        agree = Button(context).apply { setText(R.string.permission_agree); setOnClickListener { callback?.onAgree() } }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The padding values are in pixels.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.permission_message) })
            addView(agree)
            addView(Button(context).apply { setText(R.string.permission_cancel); setOnClickListener { dismissAllowingStateLoss() } })
        }
    }
}
