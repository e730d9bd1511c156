package conversation

import com.welvidor.ivp.core.api.model.LimitedTaskBean

class LimitedTaskSelectAction(
    private val fragment: ConversationFragment,
    private val task: LimitedTaskBean,
    private val flag: Boolean,
) : (Int) -> Unit {
    /**
     * Updates state for task.type with the constructor flag, not taskType.
     */
    override fun invoke(taskType: Int) {
        with(fragment) {
            conversationViewModel.updateTaskState(task.type, flag)
        }
    }
}
