/*
 * Turns a receive-gift API reply into UI state: it builds a GiftReceiveResult from the gift id,
 * sender name and received amount, then branches on the server's result code.
 */
package app.conversation

import com.welvidor.ivp.core.api.model.ReceiveGiftResponse
import com.welvidor.rongim.R
import util.ToastUtils
import observer.ApiObserver

class ReceiveGiftSubscriber(
    private val giftId: Int,
    private val targetName: String,
    private val viewModel: ConversationViewModel,
) : ApiObserver<ReceiveGiftResponse>() {
    override fun onNext(data: ReceiveGiftResponse) {
        val event = GiftReceiveResult(
            giftId = giftId,
            sendGiftName = targetName,
            giftStat = data.recvAmount,
        )
        // -1 only shows a server-error toast; 0 publishes the gift id, then the result; 1 toasts
        // and publishes to giftFailData; any other code does nothing.
        when (data.result) {
            -1 -> ToastUtils.show(R.string.imi_toast_common_server_error)
            0 -> {
                viewModel.giftIdData().value = giftId
                viewModel.giftResultData().value = event
            }
            1 -> {
                ToastUtils.show(R.string.imi_im_gift_outofdata_or_received)
                viewModel.giftFailData().value = event
            }
        }
    }
}
