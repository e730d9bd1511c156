/*
 * Starts matching by passing true to the match view model's handleMatch.
 */
package conversation

class MatchStartAction(
    private val fragment: ConversationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.matchViewModel.handleMatch(true)
    }
}
