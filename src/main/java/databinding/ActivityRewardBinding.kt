/*
 * Gives typed access to activity_reward: the header, toolbar, today's-income text, tab layout and
 * view pager under a LinearLayout root. inflate and bind work as in the other activity bindings:
 * inflation never attaches, attachment is done by addView afterwards, and bind finds each child by
 * id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.yiqizhumeng.tianyan.R

/** View binding of layout/activity_reward.xml, written as the generated one would be. */
class ActivityRewardBinding private constructor(
    val root: LinearLayout,
    val header: LinearLayout,
    val toolbar: Toolbar,
    val todayIncome: TextView,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityRewardBinding {
            val root = inflater.inflate(R.layout.activity_reward, parent, false)
            // Inflating with attach set to false returns the layout root rather than parent, and
            // that root is what bind needs to cast.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityRewardBinding(
            root as LinearLayout,
            root.findViewById(R.id.header),
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.today_income),
            root.findViewById(R.id.tab_layout),
            root.findViewById(R.id.view_pager),
        )
    }
}
