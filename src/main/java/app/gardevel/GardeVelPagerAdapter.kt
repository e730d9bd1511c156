/*
 * Shows each privilege in items as one full-size page. onCreateViewHolder builds a bare, centred,
 * white-text TextView, and onBindViewHolder fills it with the item at that position.
 */
package app.gardevel

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welvidor.ivp.core.api.model.SeekVipPrivilegeItem

/** The fate card's privileges, one page each: its title over its description. */
class GardeVelPagerAdapter(
    private val fragment: Fragment,
    private val items: List<SeekVipPrivilegeItem>,
) : RecyclerView.Adapter<GardeVelPagerAdapter.Page>() {
    class Page(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * requireContext throws when the fragment is not attached, so pages can only be created while
     * it is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Page(
        TextView(fragment.requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        }
    )

    override fun onBindViewHolder(holder: Page, position: Int) {
        // Title and description are joined by a newline, so each sits on its own line of the one
        // view.
        holder.text.text = items[position].run { "$title\n$desc" }
    }

    override fun getItemCount() = items.size
}
