package com.welvidor.ivp.core.api.model

/** Quick replies offered in a conversation (`v1/user/speechList`). */
data class FastMessageResponse(
    val list: List<FastMessage> = emptyList(),
) {
    data class FastMessage(
        val content: String = "",
    )
}

/** The limited-time tasks (`/v1/task/timing/getTask`) and the seconds left to do them. */
data class LimitedTaskResponse(
    val list: List<LimitedTaskBean> = emptyList(),
    val remainTime: Long = 0,
)

data class LimitedTaskBean(
    val type: Int = 0,
    val title: String = "",
    /** 0 not done, 1 done (the reward can be claimed), 2 claimed. */
    val status: Int = 0,
)

/** Marks a message sent with a prefix, e.g. a voice message; [kind] is the media kind an upload sends. */
enum class MessagePrefix(val text: String, val kind: Int) {
    GREET("[打招呼]", 0),
    IMAGE("[图片]", 1),
    VIDEO("[视频]", 2),
    VOICE("[语音]", 3),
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
