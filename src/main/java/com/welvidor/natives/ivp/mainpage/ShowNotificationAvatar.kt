/*
 * Shows an IM message notification with the sender's avatar. It uses a notifier stored on the
 * activity and creates one the first time it is needed. It shows nothing when the bitmap is null.
 */
package com.welvidor.natives.ivp.mainpage

import android.graphics.Bitmap
import app.startup.ImMessageNotifier
import com.welvidor.rongim.message.event.MessageNotificationEvent

class ShowNotificationAvatar(
    private val bitmap: Bitmap?,
    private val activity: MainActivity,
    private val event: MessageNotificationEvent
) {
    fun run() {
        if (bitmap == null) {
            return
        }
        // Create the notifier lazily on first use
        if (activity.imMessageNotifier == null) {
            activity.imMessageNotifier = ImMessageNotifier(activity)
        }
        activity.imMessageNotifier?.showImMessageNotification(
            event.imUser,
            bitmap
        )
    }
}
