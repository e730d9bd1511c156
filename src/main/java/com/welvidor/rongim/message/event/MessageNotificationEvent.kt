package com.welvidor.rongim.message.event

import com.welvidor.ivp.core.data.IMUser

/** A message came from [imUser]: the main page tells the user with a notification. */
class MessageNotificationEvent(val imUser: IMUser)
