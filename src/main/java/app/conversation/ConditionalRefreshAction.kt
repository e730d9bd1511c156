/*
 * Runs a view-model refresh only when the view model reports that one is needed.
 */
package app.conversation

class ConditionalRefreshAction(
    private val viewModel: ConversationViewModel,
) {
    suspend fun run() {
        if (viewModel.shouldRefresh()) {
            viewModel.onRefresh()
        }
    }
}
