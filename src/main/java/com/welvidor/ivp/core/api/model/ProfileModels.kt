package com.welvidor.ivp.core.api.model

/** The user's WeChat ID (`v1/user/checkWeiXinStatus`): 1 in effect, 3 refused, 4 under review, 5 none yet. */
data class IxsaNixStatusResponse(val status: Int = 0, val account: String = "")

/** The review status after a WeChat ID is submitted (`v1/user/bindWeiXin`). */
data class SubmitWxForGiftResponse(val status: Int = 0)

/** The user's charm (`/v1/charm/mine`); [nextLevelCharm] is the charm the next level needs. */
data class CharmInfoResponse(
    val nickname: String = "",
    val avatar: String = "",
    val charmLevel: Int = 0,
    val charm: Int = 0,
    val nextLevel: Int = 0,
    val nextLevelCharm: Int = 0,
)

/** Intimacy with another user (`/v1/user/cpClosenessList`): level, heart value, the next level's value, every level. */
data class IntimateListResponse(
    val level: Int = 0,
    val closeness: Int = 0,
    val nextCloseness: Int = 0,
    val list: List<IntimateLevel> = emptyList(),
)

/** One intimacy level: the heart value it needs, its title and the [name] of what it unlocks. */
data class IntimateLevel(val level: Int = 0, val closeness: Int = 0, val title: String = "", val name: String = "")
