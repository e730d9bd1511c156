package com.welvidor.ivp.core.api.model

/** Quick replies offered in a conversation (`v1/user/speechList`). */
data class FastMessageResponse(
    val list: List<FastMessage> = emptyList(),
) {
    data class FastMessage(
        val content: String = "",
    )
}

class LimitedTaskResponse

data class LimitedTaskBean(
    val type: Int = 0,
)

/** Marks a message sent with a prefix, e.g. a voice message. */
enum class MessagePrefix {
    VOICE,
}

data class ReceiveGiftResponse(
    /** -1 server error, 0 received, 1 expired or already received. */
    val result: Int = 0,
    val recvAmount: Int = 0,
)

data class SendUserDisturbMsgResponse(
    /** 1 when the message was pushed, which counts towards the local limit. */
    val hasPush: Int = 0,
)
