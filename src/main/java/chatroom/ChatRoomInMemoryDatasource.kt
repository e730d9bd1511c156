package chatroom

import javax.inject.Inject
import javax.inject.Singleton

/** The chat rooms the signed-in user has joined; cleared when the user signs out or switches. */
@Singleton
class ChatRoomInMemoryDatasource @Inject constructor() {
    val joined: MutableSet<String> = LinkedHashSet()

    fun clear() = joined.clear()
}
