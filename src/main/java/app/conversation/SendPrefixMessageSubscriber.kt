package app.conversation

import com.welvidor.ivp.core.api.model.MessagePrefix
import observer.ApiObserver

class SendPrefixMessageSubscriber(
    private val type: Int,
    private val viewModel: ConversationViewModel,
    private val targetId: String,
    private val anchorLid: Int,
) : ApiObserver<Any>() {
    override fun onNext(response: Any) {
        // Type 0 uses defaults, 1 a voice prefix; other types send nothing, yet setGreeted(true)
        // still runs.
        if (type == 0) {
            viewModel.sendPrefixedMessage(targetId)
        } else if (type == 1) {
            viewModel.sendPrefixedMessage(targetId, MessagePrefix.VOICE, anchorLid)
        }
        viewModel.setGreeted(true)
    }
}
