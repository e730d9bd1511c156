package com.welvidor.ivp.core.api.model

/** One comment on a state (post); a reply carries the target user. */
data class StateComment(
    val id: Int = 0,
    val headPic: String = "",
    val content: String = "",
    val nickName: String = "",
    val userId: String = "",
    val time: Long = 0L,
    val memberType: Int = 0,
    /** 0 for a comment, -1 for a reply to [targetUserId]. */
    val isTarget: Int = 0,
    val targetUserId: Int? = null,
    val targetUserName: String? = null,
)

/** One state (post) as the server sends it. */
data class StateItem(
    val id: Int = 0,
    val userId: Int = 0,
    val nickname: String = "",
    val content: String = "",
    val likeNum: Int = 0,
    val commentNum: Int = 0,
)

class StateLike

data class StateListResponse(
    val totalPages: Int = 0,
    val list: List<StateItem> = emptyList(),
)

data class RalsaNiaBannerResponse(
    val list: List<RalsaNiaBannerBean> = emptyList(),
)

/** One banner of the feed's strip: its picture. */
class RalsaNiaBannerBean(val image: String = "")
