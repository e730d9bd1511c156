package conversation

import com.welvidor.ivp.core.api.model.LimitedTaskBean

/**
 * Both the task and showGiftPack are fixed when the action is built.
 */
class LimitedTaskAction(
    private val fragment: ConversationFragment,
    private val task: LimitedTaskBean,
    private val showGiftPack: Boolean,
) : () -> Unit {
    override fun invoke() {
        fragment.conversationViewModel.updateTaskState(task.type, showGiftPack)
    }
}
