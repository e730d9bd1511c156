package com.welvidor.natives.ivp.common.bean.response

import java.io.Serializable

/** The user's own greeting (`v1/autoChatDef/get`); kept in a SavedStateHandle. */
data class CustomGreetingInfoResponse(
    val text: String = "",
    val audioUrl: String = "",
    /** Audio length. */
    val time: Int = 0,
    val imgUrl: String? = null,
    /** 0 while the greeting is under review. */
    val isEdit: Int = 0,
) : Serializable
