/*
 * Builds a notification titled with the app's name and showing the given text. On Android O and
 * later it first registers a channel at the lowest importance level. It returns null only when the
 * notification service can't be obtained on those versions.
 */
package com.bytedance.ttgame.module.screenrecord

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat

object NotificationHelper {
    private const val CHANNEL_ID = "g_screenrecord"
    private const val CHANNEL_ID_DES = "g_screenrecord"

    fun buildNotification(app: Application, msg: String): Notification? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call. Registering the same id again still leaves a
            // single channel.
            val notificationChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_ID_DES, NotificationManager.IMPORTANCE_NONE)
            notificationChannel.description = "Reminders"
            val notificationManager =
                app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                    ?: return null
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Below O the builder takes no channel id, because channels don't exist there.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(app, CHANNEL_ID)
        } else {
            NotificationCompat.Builder(app)
        }

        @Suppress("DEPRECATION")
        val appName = app.applicationInfo.labelRes.let {
            if (it == 0) {
                @Suppress("DEPRECATION")
                app.applicationInfo.nonLocalizedLabel.toString()
            } else {
                app.getString(it)
            }
        }

        // The app's own icon serves as the small icon. The one-entry pattern of zero gives no
        // vibration.
        notification.setSmallIcon(
            app.packageManager.getApplicationInfo(
                app.packageName,
                PackageManager.GET_META_DATA
            ).icon
        ).setVibrate(longArrayOf(0L))
            .setContentTitle(appName)
            .setContentText(msg)

        return notification.build()
    }
}
