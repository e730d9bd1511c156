/*
 * Loads the sender's avatar bitmap from the image file cache on the calling dispatcher. It then
 * switches to Main to show the notification, even if the bitmap is null.
 */
package com.welvidor.natives.ivp.mainpage

import com.welvidor.rongim.message.event.MessageNotificationEvent
import image.ImageFileCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadNotificationAvatar(
    private val event: MessageNotificationEvent,
    private val activity: MainActivity
) {
    suspend fun run() {
        val bitmap = ImageFileCache.loadBitmap(event.imUser.avatar)

        withContext(Dispatchers.Main) {
            ShowNotificationAvatar(bitmap, activity, event).run()
        }
    }
}
