/*
 * Posts chat-message notifications that reopen MainActivity with the sender attached, and
 * registers the channel they are posted to. On API 26 and above, createNotificationChannel has to
 * run before showImMessageNotification, because both use the same channel ID. Each notification
 * gets a PendingIntent with a fresh request code from the counter in the companion object.
 * getFromType reads an integer from the app's manifest metadata.
 */
package app.startup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.faceunity.nama.R
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.natives.ivp.mainpage.MainActivity
import util.Logger
import app.init.AppConstants

internal class ImMessageNotifier(val context: Context) {

    /**
     * Builds one notification per sender: the avatar bitmap is the large icon, and a tap opens
     * MainActivity with im_user as an extra.
     */
    fun showImMessageNotification(imUser: IMUser, avatar: Bitmap) {
        Logger.i("notification imUser: $imUser")
        val userId = imUser.imUserId
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("im_user", imUser)
        }
        // The PendingIntent is built through TaskStackBuilder, with only MainActivity on its
        // stack.
        val resultPendingIntent = TaskStackBuilder.create(context).run {
            addNextIntent(intent)
            getPendingIntent(nextRequestCode++, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val title = java.lang.String.format("%s消息", AppConstants.appName)
        val builder = NotificationCompat.Builder(context, IM_MESSAGE_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ivp_common_app_icon)
            .setContentTitle(title)
            .setContentText(imUser.nickname + "给你发来一条消息")
            .setLargeIcon(avatar).setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(resultPendingIntent)
            .setCategory(IM_MESSAGE_CATEGORY)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // The notification ID comes from imUser.id, so a later message with the same id replaces
        // the notification already shown for it. A non-numeric or out-of-range id makes toInt
        // throw NumberFormatException; then nothing is posted and only an error is logged.
        try {
            val notificationId = imUser.id.toInt()
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        } catch (e: NumberFormatException) {
            Logger.e("Invalid target id: $userId")
        }
    }

    fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel(IM_MESSAGE_CHANNEL_ID, "聊天消息", importance).apply {
                    description = "消息提醒"
                }
            // Register the channel with the system
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Returns the IVP_FROM_TYPE metadata integer. It returns 1181 when there is no metadata bundle
     * or the package lookup fails. If the bundle exists but lacks the key, getInt yields 0.
     */
    fun getFromType(): Int {
        var type = 1181
        try {
            val info: ApplicationInfo =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = info.metaData
            if (bundle != null) {
                type = bundle.getInt("IVP_FROM_TYPE")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return type
    }

    companion object {
        /**
         * Each notification gets its own request code. With FLAG_UPDATE_CURRENT, a shared code
         * would let a later notification replace the im_user extra of earlier ones still shown.
         * The counter is the process's: each MainActivity has its own notifier.
         */
        private var nextRequestCode = 0

        /**
         * The channel and every notification use this ID, so they must keep the same value.
         */
        private const val IM_MESSAGE_CHANNEL_ID = "im_message_id"
        private const val IM_MESSAGE_CATEGORY = "消息"
    }
}
