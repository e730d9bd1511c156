/*
 * Ends matching by passing false to the match view model's handleMatch.
 */
package conversation

class MatchEndAction(
    private val fragment: ConversationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.matchViewModel.handleMatch(false)
    }
}
