/*
 * Binds activity_account_manager's root linear layout, its recycler view and its add-account text
 * to typed fields. inflate always inflates without attaching and then adds the root to parent
 * itself when asked, while bind casts the root and looks up the views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yiqizhumeng.tianyan.R

/** View binding of layout/activity_account_manager.xml, written as the generated one would be. */
class ActivityAccountManagerBinding private constructor(
    val root: LinearLayout,
    val recyclerView: RecyclerView,
    val addAccount: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityAccountManagerBinding {
            val root = inflater.inflate(R.layout.activity_account_manager, parent, false)
            // With no parent, attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityAccountManagerBinding(
            root as LinearLayout,
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.add_account),
        )
    }
}
