package conversation

import com.welvidor.ivp.core.api.model.LimitedTaskBean

class LimitedTaskSelectAction(
    private val fragment: ConversationFragment,
    private val task: LimitedTaskBean,
    private val showGiftPack: Boolean,
) : (Int) -> Unit {
    /**
     * Updates state for task.type with the constructor's showGiftPack, not taskType.
     */
    override fun invoke(taskType: Int) {
        with(fragment) {
            conversationViewModel.updateTaskState(task.type, showGiftPack)
        }
    }
}
