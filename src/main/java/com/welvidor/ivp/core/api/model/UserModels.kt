package com.welvidor.ivp.core.api.model

import com.welvidor.ivp.core.data.RemoteIMUser

data class RealNameResponse(
    val authInfo: RealNameInfo = RealNameInfo(),
)

data class RealNameInfo(
    val auditStatus: Int = 0,
)

data class AudioUploadImageResponse(
    val showUrl: String = "",
)

/** Startup ad; begin and end times are kept as the server sends them. */
data class StartupResponse(
    val imgUrl: String? = null,
    val url: String? = null,
    val beginTime: String? = null,
    val endTime: String? = null,
)

data class RewardInfo(
    val todayIncome: String = "",
)

/** Group-message config (`/v1/chat/getGroupMsgConfig`). */
data class BelvaLinConfigResponse(
    val costGold: Int = 0,
    /** Messages offered for picking. */
    val list: List<String> = emptyList(),
)

data class IMUserListResponse(
    val list: List<RemoteIMUser>? = null,
)
