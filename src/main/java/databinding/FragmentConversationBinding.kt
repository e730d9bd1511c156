/*
 * Gives typed access to the views of fragment_conversation: peer name, time, tasks, chat actions,
 * messages, phrases, the InputPanel, gift balance and gift list, all exposed as JVM fields for
 * Java callers. Unlike the activity bindings, inflate hands attachToParent straight to the
 * inflater and binds whatever the inflater returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import com.welvidor.rongim.R
import conversation.InputPanel

/** View binding of layout fragment_conversation, written as the generated one would be. */
class FragmentConversationBinding private constructor(
    val root: LinearLayout,
    @JvmField val peerName: TextView,
    @JvmField val timeText: TextView,
    @JvmField val taskList: LinearLayout,
    @JvmField val chatActions: ChipGroup,
    @JvmField val messageList: LinearLayout,
    @JvmField val phraseList: ChipGroup,
    @JvmField val inputPanel: InputPanel,
    @JvmField val giftBalance: TextView,
    @JvmField val giftList: ChipGroup,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentConversationBinding =
            bind(inflater.inflate(R.layout.fragment_conversation, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View) = FragmentConversationBinding(
            rootView as LinearLayout, rootView.findViewById(R.id.peer_name), rootView.findViewById(R.id.time_text),
            rootView.findViewById(R.id.task_list), rootView.findViewById(R.id.chat_actions), rootView.findViewById(R.id.message_list),
            rootView.findViewById(R.id.phrase_list), rootView.findViewById(R.id.input_panel),
            rootView.findViewById(R.id.gift_balance), rootView.findViewById(R.id.gift_list),
        )
    }
}
