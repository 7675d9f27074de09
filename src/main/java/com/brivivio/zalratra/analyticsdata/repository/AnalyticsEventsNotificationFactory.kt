/*
 * Posts each analytics event message as a notification titled with the current time, on a silent
 * high-importance channel. sendNotification creates the channel while nothing has been posted yet,
 * then builds the notification. It posts only if notifications are enabled and POST_NOTIFICATIONS
 * is granted; otherwise the message is dropped. The notificationId counter is the only state kept
 * across calls.
 */
package com.brivivio.zalratra.analyticsdata.repository

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brivivio.zalratra.analyticsdata.R
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.base.getTime

private const val NOTIFICATION_CHANNEL_ID = "PCTY_PENDO_NOTIFICATION_CHANNEL"

class AnalyticsEventsNotificationFactory(private val context: Context) {
    /**
     * Pre-incremented on each post, so ids run 1, 2, 3 and a new notification never replaces an
     * earlier one; it stays 0 until the first post.
     */
    private var notificationId = 0

    fun sendNotification(message: String) {
        // The channel is created once, before the first notification is sent
        if (notificationId == 0) {
            createNotificationChannel(context)
        }

        val timestamp = getNow().getTime()
        // A time of 14:05:09 gives the title Pendo Event [14:05:09].
        val title = "Pendo Event [${timestamp.format("HH:mm:ss")}]"

        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle())
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .build()


        val notificationManager = NotificationManagerCompat.from(context)

        if (notificationManager.areNotificationsEnabled() && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(++notificationId, notification)
        }
    }

    private fun createNotificationChannel(context: Context) {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "Pendo Events",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            // A null sound keeps the channel silent despite its high importance.
            setSound(null, null)
        }
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
