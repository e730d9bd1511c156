package app.conversation

import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.common.bean.event.UpdateGiftPackEvent
import util.ToastUtils
import org.greenrobot.eventbus.EventBus
import event.Event

class GiftPackRewardHandler(
    private val showGiftPackEvent: Boolean,
    private val viewModel: ConversationViewModel,
) {
    operator fun invoke(response: HttpResult.Success<*>) {
        ToastUtils.show("奖励领取成功，可到你的礼物背包中与账户中查看。")
        // The flag gates only the EventBus post; the toast and rewardData always run.
        if (showGiftPackEvent) EventBus.getDefault().post(UpdateGiftPackEvent())
        viewModel.rewardData().value = Event(true)
    }
}
