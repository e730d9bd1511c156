/*
 * Stand-in for RongCloud's IM server (not reachable here): one in-memory server in this JVM. Every
 * RongIMClient connects to it by user id — the app's own client and any peer a test opens with
 * [client]. It keeps the messages, each user's read status (unread counts follow from it), read
 * receipts and recalls, and delivers each message to the receiver's connected clients.
 */
package imserver

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.RecallNotificationMessage

object ImServer {
    class Entry(val id: Int, val from: String, val to: String, val type: ConversationType, var content: MessageContent, val sentTime: Long)

    private val entries = ArrayList<Entry>()
    private val clients = ArrayList<RongIMClient>()
    /** Per user and peer: messages sent up to this time are read. */
    private val readTimes = HashMap<Pair<String, String>, Long>()
    /** Read receipts sent: reader, peer, read up to. */
    val receipts = mutableListOf<Triple<String, String, Long>>()
    /** Read status synced to the user's other devices: user, peer, read up to. */
    val readSyncs = mutableListOf<Triple<String, String, Long>>()
    /** False: connecting fails as with no network. */
    @Volatile var reachable = true
    private var clock = 0L

    /** Empties the server and signs every client out. */
    @Synchronized
    fun reset() {
        clients.toList().forEach { it.logout() }
        RongIMClient.getInstance().logout()
        RongIMClient.getInstance().receiveListeners.clear()
        entries.clear(); readTimes.clear(); receipts.clear(); readSyncs.clear()
        reachable = true
    }

    /** Another client, connected as [userId]: a peer for a run to talk to the app with. */
    fun client(userId: String) = RongIMClient().also { it.open(userId, null) }

    /** The messages between [a] and [b], oldest first. */
    @Synchronized
    fun messages(a: String, b: String) = entries.filter { (it.from == a && it.to == b) || (it.from == b && it.to == a) }

    @Synchronized
    fun now(): Long = maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }

    @Synchronized
    internal fun join(client: RongIMClient) {
        if (client !in clients) clients += client
    }

    @Synchronized
    internal fun leave(client: RongIMClient) {
        clients -= client
    }

    @Synchronized
    internal fun send(from: String, to: String, type: ConversationType, content: MessageContent): Entry {
        val entry = Entry(entries.size + 1, from, to, type, content, now())
        entries += entry
        clients.filter { it.currentUserId == to }.forEach { it.deliver(view(entry, to)) }
        return entry
    }

    @Synchronized
    internal fun history(user: String, peer: String, oldest: Int, count: Int): List<Message> =
        messages(user, peer).filter { oldest <= 0 || it.id < oldest }.takeLast(count).reversed().map { view(it, user) }

    /** Messages to [user] (from [peer], or from anyone) sent after the user's read time. */
    @Synchronized
    fun unread(user: String, peer: String?): Int = entries.count {
        it.to == user && (peer == null || it.from == peer) && it.content !is RecallNotificationMessage &&
            it.sentTime > (readTimes[user to it.from] ?: 0L)
    }

    @Synchronized
    internal fun markRead(user: String, peer: String, time: Long, sync: Boolean) {
        readTimes[user to peer] = maxOf(time, readTimes[user to peer] ?: 0L)
        if (sync) readSyncs += Triple(user, peer, time)
    }

    @Synchronized
    internal fun receipt(user: String, peer: String, time: Long) {
        receipts += Triple(user, peer, time)
    }

    @Synchronized
    internal fun recall(user: String, id: Int): RecallNotificationMessage? {
        val entry = entries.firstOrNull { it.id == id && it.from == user } ?: return null
        return RecallNotificationMessage(user, now(), entry.content.javaClass.simpleName).also { entry.content = it }
    }

    private fun view(entry: Entry, viewer: String) = Message.obtain(if (entry.from == viewer) entry.to else entry.from, entry.type, entry.content).also {
        it.messageId = entry.id
        it.senderUserId = entry.from
        it.messageDirection = if (entry.from == viewer) Message.MessageDirection.SEND else Message.MessageDirection.RECEIVE
        it.sentStatus = Message.SentStatus.SENT
        it.sentTime = entry.sentTime
    }
}
