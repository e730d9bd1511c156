package com.welvidor.rongim.message

import io.rong.imlib.model.MessageContent

/** A gift ([giftId]) sent to the receiver, who claims it with a tap. */
data class GiftMessage(val giftId: Int) : MessageContent()
