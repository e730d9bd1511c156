/*
 * Records a user-disturb push in the view model's preferences, sharing the counter through a
 * Ref.IntRef so the caller sees the increment.
 */
package app.conversation

import com.welvidor.ivp.core.api.model.SendUserDisturbMsgResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import util.Logger
import kotlin.jvm.internal.Ref

class SaveUserDisturbInfo(
    private val viewModel: ConversationViewModel,
    private val count: Ref.IntRef,
) {
    operator fun invoke(response: HttpResult.Success<SendUserDisturbMsgResponse>) {
        // Only hasPush == 1 writes anything; for example, a count of 2 becomes 3 in both the
        // IntRef and preferences.
        if (response.data.hasPush == 1) {
            viewModel.prefs().edit()
                .putLong("user_disturb_time", System.currentTimeMillis())
                .putInt("user_disturb_count", ++count.element)
                .apply()
        }
        Logger.i("user disturb msg count: ${viewModel.prefs().getInt("user_disturb_count", 0)}")
    }
}
