/*
 * Adds the conversation's current user as a friend; imUser must be non-null, or this throws.
 */
package conversation

class FriendAddAction(
    private val fragment: ConversationFragment,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            friendManager.addFriend(imUser!!.imUserId)
        }
    }
}
