/*
 * Marks the conversation's unread flag true in the view model; nothing here clears it.
 */
package app.conversation

class UnreadFlagSetter(
    private val viewModel: ConversationViewModel,
) {
    operator fun invoke() {
        viewModel.unreadFlag().value = true
    }
}
