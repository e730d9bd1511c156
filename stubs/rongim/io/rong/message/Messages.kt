/*
 * Stand-in for the RongCloud IM SDK's message kinds (io.rong.message, served by no registry here):
 * the ones the app sends or reads.
 */
package io.rong.message

import io.rong.imlib.model.MessageContent

data class TextMessage(val content: String) : MessageContent() {
    var extra: String? = null

    companion object {
        @JvmStatic
        fun obtain(text: String) = TextMessage(text)
    }
}

/** What a recalled message turns into. */
data class RecallNotificationMessage(val operatorId: String, val recallTime: Long, val originalObjectName: String) : MessageContent()

/** Tells the sender that messages up to [lastMessageSendTime] were read. */
data class ReadReceiptMessage(val lastMessageSendTime: Long) : MessageContent()
