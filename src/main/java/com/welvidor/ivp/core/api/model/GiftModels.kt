package com.welvidor.ivp.core.api.model

/** The user's backpack (`v1/user/storage/list`). */
data class GiftStoreResponse(
    val stuffList: List<GiftStoreBean> = emptyList(),
)

data class GiftStoreBean(
    /** 2 for a gift; other items are not gifts. */
    val stuffType: Int = 0,
    val stuffSn: Int = 0,
    val stuffTips: String = "",
    val stuffNum: Int = 0,
)

/** Whether the target has a WeChat gift (`v1/gift/hasWeiXinGift`). */
data class IxsaNixResponse(
    /** 1 when there is one, with its serial in [giftSn]. */
    val status: Int = 0,
    val giftSn: Int = 0,
)
