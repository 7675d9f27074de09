package com.brivivio.zalratra.messaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import com.brivivio.zalratra.MainActivity
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.R

object BrivivioNotificationFactory {
    private const val NOTIFICATION_CHANNEL_ID = "PCTY_PUSH_NOTIFICATION_CHANNEL"
    private const val NOTIFICATION_CHANNEL_NAME = "Brivivio Push Notification Channel"

    internal fun Context.showNotification(title: String?, text: String?, bundle: Bundle?) {
        // Create an explicit intent for an Activity in your app
        val intent = Intent(this, MainActivity::class.java).apply {
            if (bundle.isNotNull()) this.putExtras(bundle!!)
        }

        val channelId = NOTIFICATION_CHANNEL_ID

        // notificationId is taken from the "notId" extra, falling back to 0
        val notificationId = bundle?.getString("notId")?.toIntOrNull() ?: 0

        // The notification id is the request code, so each shown notification keeps its own
        // PendingIntent, because extras are ignored when intents are compared. FLAG_UPDATE_CURRENT
        // replaces extras only when a notification with the same id is posted again.
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ),
            )

        // Posting with an id already shown replaces that notification, so every push without a
        // numeric notId overwrites the last one. A null manager skips posting without error.
        with(getSystemService<NotificationManager>()) {
            this?.notify(notificationId, builder.build())
        }
    }

    /**
     * Uses the same channel id as showNotification.
     */
    internal fun Context.createNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance)
        // The lock screen shows only a redacted form of these notifications.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // Register the channel with the system.
        // You can't change the importance or other notification behaviors after this.
        val notificationManager = getSystemService<NotificationManager>()
        notificationManager?.createNotificationChannel(channel)
    }
}
