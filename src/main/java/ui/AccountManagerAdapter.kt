/*
 * Shows the accounts in a list the caller passes in and shares with this adapter. Rows are built
 * in code: an icon, the account name and a delete button. setNewData refills that same list, so
 * the caller's list changes too. Row clicks, row touches and icon taps go out through the
 * listeners with the row's current position. The delete button removes the account from storage
 * and from the list by itself.
 */
package ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvidor.natives.ivp.R
import com.welvidor.natives.ivp.common.bean.AccountManagerBean
import recycler.OnItemClickListener
import recycler.OnItemTouchListener
import storage.AccountStorage

/**
 * The stored accounts, one row each. While editing, a row shows its delete icon; the row marked for
 * deleting (deleteStatus 1) shows the delete button, which removes the account from the device.
 */
class AccountManagerAdapter(val data: ArrayList<AccountManagerBean>) : RecyclerView.Adapter<AccountManagerAdapter.Row>() {
    interface OnDeleteListener {
        fun onDelete(position: Int)
    }

    class Row(val view: LinearLayout, val deleteIcon: TextView, val name: TextView, val delete: Button) : RecyclerView.ViewHolder(view)

    private var onItemClick: OnItemClickListener? = null
    private var onItemTouch: OnItemTouchListener? = null
    private var onDelete: OnDeleteListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) { onItemClick = listener }
    fun setOnItemTouchListener(listener: OnItemTouchListener) { onItemTouch = listener }
    fun setOnDeleteListener(listener: OnDeleteListener) { onDelete = listener }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(list: List<AccountManagerBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val context = parent.context
        // The icon and button get their text from string resources here; the name is filled in on
        // bind.
        val row = Row(LinearLayout(context), TextView(context).apply { setText(R.string.account_delete_icon) }, TextView(context), Button(context).apply { setText(R.string.account_delete) })
        // The name takes the width the icon and button leave: width 0, weight 1, and height -2,
        // which is WRAP_CONTENT.
        row.view.apply { setPadding(32, 24, 32, 24); addView(row.deleteIcon); addView(row.name, LinearLayout.LayoutParams(0, -2, 1f)); addView(row.delete) }
        return row
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun onBindViewHolder(row: Row, position: Int) {
        val bean = data[position]
        // An account with an empty account string shows its userId instead. For example, userId 42
        // shows "42".
        row.name.text = bean.accountInfo.account.ifEmpty { bean.accountInfo.userId.toString() }
        // Both flags must be true. Outside edit mode neither the icon nor the button shows,
        // whatever deleteStatus is.
        row.deleteIcon.visibility = if (bean.isEditable && bean.isShowDeleteIcon) View.VISIBLE else View.GONE
        row.delete.visibility = if (bean.isEditable && bean.deleteStatus == 1) View.VISIBLE else View.GONE
        // The position is read when the tap happens, so it follows any moves since the bind. It
        // may be RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        row.deleteIcon.setOnClickListener { onDelete?.onDelete(row.bindingAdapterPosition) }
        row.delete.setOnClickListener {
            // The captured bean identifies the account, so the right one is removed even if
            // positions shifted. Storage changes first, then the list.
            AccountStorage.remove(bean.accountInfo.userId)
            data.remove(bean)
            notifyDataSetChanged()
        }
        row.view.setOnClickListener { v -> onItemClick?.onItemClick(v, row.bindingAdapterPosition) }
        // Returning false leaves the touch unconsumed, so the click listener set above still
        // fires.
        row.view.setOnTouchListener { v, event -> onItemTouch?.onItemTouch(v, event, row.bindingAdapterPosition); false }
    }
}
