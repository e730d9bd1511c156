/*
 * Gives typed access to activity_main's unread count text, tab layout, view pager and match
 * button. inflate never lets the inflater attach, so it always gets the layout's own root back,
 * and it adds that root to parent only when attachToParent is set. bind does the lookups by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.yiqizhumeng.tianyan.R

/** View binding of layout/activity_main.xml, written as the generated one would be. */
class ActivityMainBinding private constructor(
    val root: LinearLayout,
    val unreadCount: TextView,
    val tabs: TabLayout,
    val viewPager: ViewPager2,
    val match: Button,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityMainBinding(
            root as LinearLayout, root.findViewById(R.id.unread_count), root.findViewById(R.id.tabs), root.findViewById(R.id.view_pager),
            root.findViewById(R.id.match),
        )
    }
}
