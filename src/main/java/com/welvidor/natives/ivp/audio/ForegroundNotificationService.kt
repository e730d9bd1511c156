/*
 * Runs as a foreground service whose notification text depends on the type given in the start
 * intent. The host keep-alive type gets its own text, and any other type gets the calling text.
 * The notification channel is created on every start, and START_NOT_STICKY means the system does
 * not restart the service after killing it.
 */
package com.welvidor.natives.ivp.audio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.init.AppConstants
import app.startup.CallServiceType
import com.welvidor.natives.ivp.R

/** Keeps a call, or a host's presence, alive in the background, with a notification of the type it was started with. */
class ForegroundNotificationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent makes this false, so the calling text shows.
        val keepAlive = intent?.getIntExtra("foreground_notification_type", 0) == CallServiceType.HOST_KEEP_ALIVE.code
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.foreground_channel), NotificationManager.IMPORTANCE_LOW))
        startForeground(1, NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.mipmap.ivp_common_app_icon)
            .setContentTitle(AppConstants.appName)
            .setContentText(getString(if (keepAlive) R.string.foreground_keep_alive else R.string.foreground_calling))
            .build())
        return START_NOT_STICKY
    }

    private companion object {
        const val CHANNEL = "foreground_service"
    }
}
