package com.welvidor.rongim.message.event

/** The conversation with [targetId] has been read. */
data class ClearUnreadMessageEvent(val targetId: String)
