package ralsania.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.assistedFragmentViewModel
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import dagger.hilt.android.AndroidEntryPoint
import ralsania.detail.StateDetailActivity
import javax.inject.Inject

/** The states list of the type in [KEY_STATE_LIST] ("userId" / [KEY_STATE_ITEM] where the type needs them); a tap opens the state. */
@AndroidEntryPoint(Fragment::class)
class RalsaNiaFragment : Hilt_RalsaNiaFragment() {
    @Inject lateinit var factory: RalsaNiaViewModel.RalsaNiaViewModelFactory
    val viewModel by assistedFragmentViewModel { factory.create(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = StatesAdapter { startActivity(StateDetailActivity.intent(requireContext(), it.id)) }
        viewModel.pagedList.observe(viewLifecycleOwner, adapter::submitList)
        return RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }
}

private class StatesAdapter(private val onClick: (RalsaNia) -> Unit) :
    PagedListAdapter<RalsaNia, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<RalsaNia>() {
        override fun areItemsTheSame(a: RalsaNia, b: RalsaNia) = a.id == b.id
        override fun areContentsTheSame(a: RalsaNia, b: RalsaNia) = a == b
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        (holder.itemView as TextView).text = "${item.nickname}：${item.content}  赞 ${item.likeNum} · 评论 ${item.commentNum}"
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** Hosts [RalsaNiaFragment], handing it the intent's extras as its arguments. */
@AndroidEntryPoint(FragmentActivity::class)
class RalsaNiaActivity : Hilt_RalsaNiaActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RalsaNiaFragment().apply { arguments = intent.extras }).commitNow()
    }

    companion object {
        fun intent(context: Context, type: RalsaNiaType, userId: Int? = null, item: RalsaNia? = null): Intent =
            Intent(context, RalsaNiaActivity::class.java).putExtra(KEY_STATE_LIST, type.name).also { intent ->
                userId?.let { intent.putExtra("userId", it) }
                item?.let { intent.putExtra(KEY_STATE_ITEM, it) }
            }
    }
}
