package greeting.page

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The kinds of greeting a page lists. */
enum class GreetingType(val value: Int) {
    OUT_ROOM_GREETING(1),
}

/** One page of greetings of a [GreetingType] ("type"). */
class GreetingPageFragment : Fragment() {
    val type: Int get() = requireArguments().getInt("type")

    companion object {
        fun newInstance(type: Int): GreetingPageFragment = GreetingPageFragment().apply { arguments = bundleOf("type" to type) }
    }
}
