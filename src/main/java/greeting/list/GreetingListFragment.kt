/*
 * Hosts a toolbar and a container that holds a greeting page for the out-of-room greeting type.
 * onCreateView inflates the layout through data binding. onViewCreated then wires the toolbar's
 * back arrow and swaps in the child page, so both steps rely on binding already being set. The
 * back arrow finishes the host activity only when that activity is a GreetingActivity.
 */
package greeting.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import common.CommonBaseFragment as BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.welvidor.rongim.R
import com.welvidor.rongim.greeting.GreetingActivity
import databinding.FragmentGreetingListBinding
import greeting.page.GreetingPageFragment
import greeting.page.GreetingType

@Route(path = "/rong/fragment/greeting_list")
class GreetingListFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: FragmentGreetingListBinding

    companion object {
        fun newInstance(): GreetingListFragment =
            GreetingListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentGreetingListBinding>(inflater, R.layout.fragment_greeting_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        loadGreetingFragment()
    }

    fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    fun dismiss() {
        // Under any other host activity the back arrow does nothing.
        if (activity != null && activity is GreetingActivity) {
            activity!!.finish()
        }
    }

    fun loadGreetingFragment() {
        val greetingFragment = GreetingPageFragment.newInstance(GreetingType.OUT_ROOM_GREETING.value)
        // The child manager ties the page's lifecycle to this fragment, and replace swaps out
        // whatever the container held before.
        childFragmentManager.beginTransaction()
            .replace(R.id.greeting_list_container, greetingFragment)
            .commit()
    }
}
