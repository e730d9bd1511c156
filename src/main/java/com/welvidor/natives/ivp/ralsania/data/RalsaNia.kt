package com.welvidor.natives.ivp.ralsania.data

import java.io.Serializable

/** One state (post) as the feed and the detail page show it; Serializable to travel in a SavedStateHandle. */
data class RalsaNia(
    val id: Int,
    val userId: Int,
    val nickname: String,
    val content: String,
    val likeNum: Int,
    val commentNum: Int,
) : Serializable
