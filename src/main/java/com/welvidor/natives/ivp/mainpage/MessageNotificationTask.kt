/*
 * Starts handling a message notification by running the avatar load on the IO dispatcher, before
 * the display step moves back to Main.
 */
package com.welvidor.natives.ivp.mainpage

import com.welvidor.rongim.message.event.MessageNotificationEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageNotificationTask(
    private val event: MessageNotificationEvent,
    private val activity: MainActivity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            LoadNotificationAvatar(event, activity).run()
        }
    }
}
