/*
 * Reads the last user-disturb time and count that SaveUserDisturbInfo stores, defaulting each to 0
 * when absent.
 */
package app.conversation

class LoadUserDisturbInfo(
    private val viewModel: ConversationViewModel,
) {
    suspend fun load(): Pair<Long, Int> {
        val prefs = viewModel.prefs()
        val lastTime = prefs.getLong("user_disturb_time", 0)
        val count = prefs.getInt("user_disturb_count", 0)
        return lastTime to count
    }
}
