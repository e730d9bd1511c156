/*
 * Shows a paged list of states with pull-to-refresh, a retry view, a strip of banners and a login
 * guide, all driven by the view model. onCreateView connects each of the view model's LiveData
 * streams to its view. The paged list goes to the adapter, the load state to the spinner and retry
 * view, and the banners to image views. Follow and unfollow results go into the local follows map,
 * after which every row is bound again. The adapter gets lambdas instead of the view model and
 * reads follow state through isFollowed. RalsaNiaActivity hosts the fragment and passes its own
 * intent extras on as the fragment's arguments.
 */
package ralsania.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.assistedFragmentViewModel
import coil.load
import com.yiqizhumeng.tianyan.R
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import dagger.hilt.android.AndroidEntryPoint
import ralsania.detail.StateDetailActivity
import javax.inject.Inject

/**
 * The states list of the type in [KEY_STATE_LIST] ("userId" / [KEY_STATE_ITEM] where the type needs them); a tap opens the state.
 * Pull to refresh reloads it, an error offers a retry; the main feed has its banners and, while it applies, the login guide.
 * Each row follows / unfollows and reports its author.
 */
@AndroidEntryPoint(Fragment::class)
class RalsaNiaFragment : Hilt_RalsaNiaFragment() {
    /**
     * Injected by Hilt and used only by the delegate below to build the view model.
     */
    @Inject lateinit var factory: RalsaNiaViewModel.RalsaNiaViewModelFactory
    val viewModel by assistedFragmentViewModel { factory.create(it) }
    /** Authors followed (true) or unfollowed (false) here; the follow list's authors are followed until then. */
    private val follows = HashMap<Int, Boolean>()
    /**
     * Assigned in onCreateView and read in onResume, which the fragment lifecycle runs after the
     * view exists.
     */
    private lateinit var loginGuide: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_ralsania, container, false)
        val refresh = root.findViewById<SwipeRefreshLayout>(R.id.refresh)
        val retry = root.findViewById<View>(R.id.retry)
        val banners = root.findViewById<LinearLayout>(R.id.banners)
        loginGuide = root.findViewById(R.id.login_guide)
        // True only for the FOLLOW type, and then every author counts as followed until this
        // screen records otherwise.
        val followList = arguments?.getString(KEY_STATE_LIST) == RalsaNiaType.FOLLOW.name
        // A recorded answer wins over the default. In the follow list, user 7 reads true until an
        // unfollow result stores follows[7] = false, and from then on it reads false.
        val isFollowed = { userId: Int -> follows[userId] ?: followList }
        // The follow button toggles from the state shown now. The map changes only when a result
        // LiveData fires, so the label flips after the view model reports success.
        val adapter = StatesAdapter(isFollowed, { startActivity(StateDetailActivity.intent(requireContext(), it.id)) },
            { if (isFollowed(it)) viewModel.unfollowUser(it) else viewModel.followUser(it) }, viewModel::reportUser)
        viewModel.pagedList.observe(viewLifecycleOwner, adapter::submitList)
        // The whole list is rebound because the same author can appear in any number of rows.
        viewModel.followResultLiveData.observe(viewLifecycleOwner) { follows[it] = true; adapter.notifyDataSetChanged() }
        viewModel.unfollowResultLiveData.observe(viewLifecycleOwner) { follows[it] = false; adapter.notifyDataSetChanged() }
        viewModel.loadState().observe(viewLifecycleOwner) {
            // The spinner shows only while loading, and retry only after an error. DONE hides
            // both.
            refresh.isRefreshing = it == LoadState.LOADING
            retry.isVisible = it == LoadState.ERROR
        }
        viewModel.banners.observe(viewLifecycleOwner) { list ->
            banners.removeAllViews()
            // Old banners are cleared first so a new emission replaces them instead of adding to
            // them. Each image is added 360 by 160 pixels.
            list.forEach { banners.addView(ImageView(requireContext()).apply { load(it.image) }, 360, 160) }
        }
        // Pulling and tapping retry both call invalidateCurrentSource. The spinner and retry view
        // then follow the load state observed above.
        refresh.setOnRefreshListener(viewModel::invalidateCurrentSource)
        retry.setOnClickListener { viewModel.invalidateCurrentSource() }
        root.findViewById<RecyclerView>(R.id.list).adapter = adapter
        return root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the guide can change after the user comes back from another
        // screen.
        loginGuide.isVisible = viewModel.shouldShowLoginGuide()
    }
}

/**
 * Takes only lambdas, so the rows never hold the view model and read follow state fresh on each
 * bind.
 */
private class StatesAdapter(
    private val isFollowed: (Int) -> Boolean,
    private val onClick: (RalsaNia) -> Unit,
    private val onFollow: (Int) -> Unit,
    private val onReport: (Int) -> Unit,
) : PagedListAdapter<RalsaNia, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<RalsaNia>() {
        /**
         * Two rows are the same item when their ids match.
         */
        override fun areItemsTheSame(a: RalsaNia, b: RalsaNia) = a.id == b.id
        /**
         * Data-class equality decides whether a row with the same id must be rebound.
         */
        override fun areContentsTheSame(a: RalsaNia, b: RalsaNia) = a == b
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ralsania, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem gives null for a position not loaded yet, and the row is then left as it was.
        val item = getItem(position) ?: return
        holder.itemView.findViewById<TextView>(R.id.text).text = "${item.nickname}：${item.content}  赞 ${item.likeNum} · 评论 ${item.commentNum}"
        holder.itemView.setOnClickListener { onClick(item) }
        holder.itemView.findViewById<TextView>(R.id.follow).apply {
            // The label is recomputed on each bind, which is how notifyDataSetChanged shows follow
            // changes.
            setText(if (isFollowed(item.userId)) R.string.ralsania_followed else R.string.ralsania_follow)
            setOnClickListener { onFollow(item.userId) }
        }
        holder.itemView.findViewById<View>(R.id.report).setOnClickListener { onReport(item.userId) }
    }
}

/** Hosts [RalsaNiaFragment], handing it the intent's extras as its arguments. */
@AndroidEntryPoint(FragmentActivity::class)
class RalsaNiaActivity : Hilt_RalsaNiaActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already has, so adding another would stack a second list.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RalsaNiaFragment().apply { arguments = intent.extras }).commitNow()
    }

    companion object {
        /**
         * userId and item are put in only when non-null, so a missing one is absent from the
         * extras, not stored as a default.
         */
        fun intent(context: Context, type: RalsaNiaType, userId: Int? = null, item: RalsaNia? = null): Intent =
            Intent(context, RalsaNiaActivity::class.java).putExtra(KEY_STATE_LIST, type.name).also { intent ->
                userId?.let { intent.putExtra("userId", it) }
                // Goes in through an Intent.putExtra overload, so RalsaNia has to be Parcelable or
                // Serializable.
                item?.let { intent.putExtra(KEY_STATE_ITEM, it) }
            }
    }
}
