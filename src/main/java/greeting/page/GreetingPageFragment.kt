/*
 * Lists one page of greetings. The fragment reads its type from the arguments newInstance sets and
 * posts it to the greeting list API. On the reply, it adds one TextView per greeting to a vertical
 * list inside a ScrollView. Each onCreateView starts a new request, and that request's observer
 * adds its views to the list built in the same call.
 */
package greeting.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvidor.ivp.core.api.model.ChooseGreetingResponse
import greeting.GreetingAudio
import greeting.GreetingPageInfo
import network.ApiHolder
import observer.ApiObserver
import transformer.ResponseTransformer
import util.AudioDuration

/** The kinds of greeting a page lists. */
enum class GreetingType(val value: Int) {
    /**
     * value is the number sent as "type" in the list request.
     */
    OUT_ROOM_GREETING(1),
}

/** One page of greetings of a [GreetingType] ("type"), listed from `/v1/user/greeting/list`. */
class GreetingPageFragment : Fragment() {
    /**
     * requireArguments throws when the fragment has no arguments, so instances should come from
     * newInstance.
     */
    val type: Int get() = requireArguments().getInt("type")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The body carries "type" alongside the userId that createBody always adds.
        ApiHolder.api.getGreetingList(ApiHolder.createBody(hashMapOf("type" to type)))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<ChooseGreetingResponse>() {
                override fun onNext(response: ChooseGreetingResponse) {
                    response.list.map { GreetingPageInfo(it.text, GreetingAudio(it.audioUrl, AudioDuration(it.time)), it.imgUrl) }
                        .forEach { list.addView(TextView(list.context).apply { text = show(it) }) }
                }
            })
        return ScrollView(requireContext()).apply { addView(list) }
    }

    /**
     * For text "hi", no image, audio "v.mp3" and 5 seconds, this gives "hi", an empty line, then
     * "v.mp3 5\"".
     */
    private fun show(info: GreetingPageInfo) =
        "${info.text}\n${info.imageUrl.orEmpty()}\n${info.audio?.url.orEmpty()} ${info.audio?.duration?.seconds ?: 0}\""

    companion object {
        /**
         * Keeping type in the arguments bundle lets it survive the fragment being recreated.
         */
        fun newInstance(type: Int): GreetingPageFragment = GreetingPageFragment().apply { arguments = bundleOf("type" to type) }
    }
}
