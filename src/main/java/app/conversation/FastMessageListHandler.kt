/*
 * Pushes the content strings of a successful fast-message response into the view model's
 * fastMessageData.
 */
package app.conversation

import com.welvidor.ivp.core.api.model.FastMessageResponse
import com.welvidor.natives.ivp.common.bean.HttpResult

class FastMessageListHandler(
    private val viewModel: ConversationViewModel,
) {
    operator fun invoke(response: HttpResult.Success<FastMessageResponse>) {
        // An empty list leaves the existing value untouched instead of clearing it.
        if (response.data.list.isNotEmpty()) {
            viewModel.fastMessageData().setValue(
                response.data.list.map { it.content },
            )
        }
    }
}
