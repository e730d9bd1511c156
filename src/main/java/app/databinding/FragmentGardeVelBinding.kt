/*
 * Holds the root LinearLayout and six child views of layout fragment_garde_vel, each found by id,
 * so callers can reach them as fields. inflate inflates the layout and passes the result to bind.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.yiqizhumeng.tianyan.R

/**
 * View binding of layout fragment_garde_vel, written as the generated one would be.
 */
class FragmentGardeVelBinding private constructor(
    val root: LinearLayout,
    @JvmField val avatar: ImageView,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val composeView: ComposeView,
    @JvmField val wxPay: TextView,
    @JvmField val zfbPay: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGardeVelBinding =
            bind(inflater.inflate(R.layout.fragment_garde_vel, parent, attachToParent))

        /**
         * The root is cast to LinearLayout, so a layout with any other root view type throws here.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentGardeVelBinding = FragmentGardeVelBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.avatar),
            rootView.findViewById(R.id.tab_layout),
            rootView.findViewById(R.id.view_pager),
            rootView.findViewById(R.id.compose_view),
            rootView.findViewById(R.id.wx_pay),
            rootView.findViewById(R.id.zfb_pay),
        )
    }
}
