package com.welvidor.ivp.core.data

import java.io.Serializable

/** An IM peer as the app shows it; travels in the "im_user" Intent extra. */
data class IMUser(
    val id: String = "",
    val imUserId: String = "",
    val nickname: String = "",
    val avatar: String = "",
) : Serializable

/** A user as the server and the local cache hold it. */
data class RemoteIMUser(
    val userId: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
)

data class RemoteSocialGift(
    val giftSn: Int = 0,
    val giftName: String = "",
    val giftSendCur: Int = 0,
    /** 0 for a regular gift; others are WeChat gifts. */
    val weiXinType: Int = 0,
    val hide: Boolean = false,
)

data class SocialGiftResponse(val list: List<RemoteSocialGift> = emptyList())

data class AudioCallInfo(
    val orderId: String = "",
    /** The peer of the call. */
    val userId: Int = 0,
    /** Seconds since the epoch. */
    val expireTime: Long = 0L,
)
