/*
 * Shows each tracked analytics event as a local notification on the device, titled with the event
 * version and the current local time. The notification channel is created on the first send. A
 * notification is posted only when notifications are enabled and POST_NOTIFICATIONS is granted;
 * otherwise it is dropped without any error.
 */
package com.brivivio.zalratra.analyticsimpl.data

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.R

private const val NOTIFICATION_CHANNEL_ID = "PCTY_PENDO_NOTIFICATION_CHANNEL"

internal class AnalyticsEventsNotificationFactory(
    private val context: Context,
    private val timeProvider: TimeProvider,
) {
    /**
     * Stays zero until a notification is actually posted, so channel creation repeats on every
     * send until then; creating a channel with an existing ID again does not make a second
     * channel.
     */
    private var notificationId = 0

    fun sendNotification(message: String, version: Int) {
        if (notificationId == 0) createNotificationChannel(context)
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle("Pendo Event v$version - [${timeProvider.getLocalTime().format()}]")
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle())
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .build()

        with(NotificationManagerCompat.from(context)) {
            val permissionIsEnabled = areNotificationsEnabled()
            // The app-level notification setting and the runtime permission are checked
            // separately, and both must pass.
            val permissionWasGranted =
                ActivityCompat.checkSelfPermission(context, POST_NOTIFICATIONS) ==
                    PERMISSION_GRANTED
            // The pre-increment makes the first ID 1, and later sends use 2, 3 and so on, so each
            // event gets its own notification instead of replacing the last one.
            if (permissionIsEnabled && permissionWasGranted) notify(++notificationId, notification)
        }
    }

    private fun createNotificationChannel(context: Context) {
        // The sound is cleared to null, so these high-importance event notifications stay silent.
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "Pendo Events",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply { setSound(null, null) }

        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
