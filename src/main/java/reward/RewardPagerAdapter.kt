/*
 * A three-page ViewPager2 adapter whose pages each list one income flow from the activity's
 * RewardViewModel. createFragment stores the page index under "position". The fragment uses it
 * both to request that flow and to pick the matching LiveData in flows. The page order must
 * therefore match loadFlow's branches and the flows list. Every page shares one view model because
 * it comes from activityViewModels.
 */
package reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The reward page's three tabs: chat, call and gift income. */
class RewardPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Fixed at three, matching the three entries of flows.
     */
    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment =
        RewardFlowFragment().apply { arguments = Bundle().apply { putInt("position", position) } }
}

/** One income flow, loaded through the activity's [RewardViewModel]. */
class RewardFlowFragment : Fragment() {
    private val viewModel: RewardViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was created without the bundle from
        // createFragment.
        val position = requireArguments().getInt("position")
        // Runs each time this page's view is created, so the flow is fetched again whenever the
        // view is rebuilt.
        viewModel.loadFlow(position)
        return ComposeView(requireContext()).apply {
            setContent {
                // Empty until the flow's first value arrives, then recomposes on every new list.
                val flow by viewModel.flows[position].observeAsState(emptyList())
                LazyColumn {
                    items(flow) {
                        Row(Modifier.fillMaxWidth().padding(16.dp, 10.dp)) {
                            Column {
                                Text("${it.nickname} ${it.content}", fontSize = 14.sp)
                                Text(it.time, color = Color(0xFF999999), fontSize = 12.sp)
                            }
                            // The weighted spacer takes the leftover width, pushing the income to
                            // the row's right edge.
                            Spacer(Modifier.weight(1f))
                            Text("+${it.income}", color = Color(0xFFE39200), fontSize = 16.sp)
                        }
                    }
                }
            }
        }
    }
}
