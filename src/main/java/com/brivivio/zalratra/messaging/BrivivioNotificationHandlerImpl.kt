/*
 * Posts push notifications that open MainActivity with the push bundle as extras, and registers
 * the channel they are posted to. The same channel id constant is used by both methods, so
 * notifications land in the channel this class creates. The bundle's "notId" sets both the
 * PendingIntent request code and the notification id. A missing or non-numeric value falls back to
 * 0, so all such notifications share id 0 and replace one another.
 */
package com.brivivio.zalratra.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.brivivio.zalratra.MainActivity
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.notification.BrivivioNotificationHandler
import com.brivivio.zalratra.designsystem.R

private const val NOTIFICATION_CHANNEL_ID = "PCTY_PUSH_NOTIFICATION_CHANNEL"
private const val NOTIFICATION_CHANNEL_NAME = "Brivivio Push Notification Channel"

internal class BrivivioNotificationHandlerImpl(private val context: Context) :
    BrivivioNotificationHandler {

    override fun showNotification(title: String, text: String, bundle: Bundle) {
        // The push data travels as extras, so the activity started from the notification receives
        // the same bundle that was logged.
        val mainActivityIntent = Intent(context, MainActivity::class.java).apply {
            if (bundle.isNotNull()) putExtras(bundle)
        }
        // The notification id is the request code, so only notifications with the same id share one
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with this bundle.
        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    bundle?.getString("notId")?.toIntOrNull() ?: 0,
                    mainActivityIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .build()
            .also {
                // The notification is posted under the same id used for the request code. For
                // example, two pushes with notId "7" leave one notification whose tap carries the
                // newer bundle. If no NotificationManager is returned, nothing is posted.
                ContextCompat.getSystemService(
                    context,
                    NotificationManager::class.java
                )?.notify(
                    bundle?.getString("notId")?.toIntOrNull() ?: 0,
                    it
                )
            }
    }

    override fun createNotificationChannel() {
        // The channel is built on every call. Registering an id that already exists does not add a
        // second channel.
        val builder = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            // On a secure lock screen the notification's content is hidden.
            lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        }

        ContextCompat.getSystemService(
            context,
            NotificationManager::class.java
        )?.createNotificationChannel(builder)
    }
}
