/*
 * Starts and stops a foreground notification service whose notification type is passed in the
 * intent. setInBackground records the app state and stops the service on return to the foreground.
 * The two mode methods only act in their matching state. Because serviceRunning skips repeat
 * starts, a type change made while the service runs does not reach it.
 */
package app.init

import android.content.Context
import android.content.Intent
import android.os.Build
import app.startup.CallServiceType
import com.welvidor.natives.ivp.audio.ForegroundNotificationService
import util.ToastUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ForegroundServiceController @Inject constructor() {

    var serviceRunning: Boolean = false

    /**
     * This stays null until setInBackground is first called, and while it is null neither mode
     * method does anything.
     */
    var inBackground: Boolean? = null

    var notificationType = CallServiceType.CALLING

    fun startService(context: Context) {
        if (serviceRunning) return
        val intent = Intent(context, ForegroundNotificationService::class.java).apply {
            putExtra("foreground_notification_type", notificationType.code)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
        serviceRunning = true
    }


    fun resumeCallingMode(context: Context) {
        if (inBackground != false) return
        notificationType = CallServiceType.CALLING
        startService(context)
    }


    fun enterKeepAliveMode(context: Context) {
        if (inBackground != true) return
        notificationType = CallServiceType.HOST_KEEP_ALIVE
        startService(context)
        ToastUtils.show("当前应用正在后台运行")
    }

    fun stopService(context: Context) {
        if (!serviceRunning) return
        val intent = Intent(context, ForegroundNotificationService::class.java)
        context.stopService(intent)
        serviceRunning = false
    }


    fun setInBackground(context: Context, background: Boolean) {
        inBackground = background
        if (!background) {
            stopService(context)
        }
    }
}
