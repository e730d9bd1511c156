/*
 * Refreshes matching and then places an audio call to the current user. In a group it answers the
 * call; otherwise it starts a new one. imUser must be non-null.
 */
package conversation

class MatchRefreshAction(
    private val fragment: ConversationFragment,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            matchViewModel.refresh()
            if (isGroup) {
                audioViewModel.answerCall(imUser!!.imUserId, false)
            } else {
                audioViewModel.startCall(imUser!!.imUserId, sourceType, false, false)
            }
        }
    }
}
