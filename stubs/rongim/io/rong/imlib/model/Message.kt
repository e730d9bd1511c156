/*
 * Stand-in for the RongCloud IM SDK's model (io.rong.imlib.model, served by no registry here):
 * the members the app reads.
 */
package io.rong.imlib.model

/** The body of a message; the app's own message kinds extend it. */
abstract class MessageContent

class Conversation {
    enum class ConversationType { PRIVATE, GROUP, SYSTEM }
}

class Message {
    var messageId = 0
    var conversationType = Conversation.ConversationType.PRIVATE
    /** The other party: the receiver of a sent message, the sender of a received one. */
    var targetId = ""
    var senderUserId: String? = null
    var messageDirection = MessageDirection.SEND
    var sentStatus = SentStatus.SENDING
    var sentTime = 0L
    var content: MessageContent? = null

    enum class MessageDirection { SEND, RECEIVE }

    enum class SentStatus { SENDING, FAILED, SENT }

    override fun toString() = "Message(id=$messageId, target=$targetId, $messageDirection, $sentStatus, $content)"

    companion object {
        @JvmStatic
        fun obtain(targetId: String, type: Conversation.ConversationType, content: MessageContent) = Message().also {
            it.targetId = targetId
            it.conversationType = type
            it.content = content
        }
    }
}
