package app.conversation

import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.common.bean.event.UpdateGiftPackEvent
import util.ToastUtils
import n20.c_2
import event.Event

class GiftPackRewardHandler(
    private val showGiftPackEvent: Boolean,
    private val viewModel: ConversationViewModel,
) {
    operator fun invoke(it: HttpResult.Success<*>) {
        ToastUtils.show("奖励领取成功，可到你的礼物背包中与账户中查看。")
        // The flag gates only the c_2 call; the toast and rewardData always run.
        if (showGiftPackEvent) c_2.f().o(UpdateGiftPackEvent())
        viewModel.rewardData().value = Event(true)
    }
}
