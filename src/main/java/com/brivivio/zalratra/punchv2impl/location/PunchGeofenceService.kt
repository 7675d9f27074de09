/*
 * Runs a foreground service driven by intent actions: a start action posts an ongoing location
 * notification and subscribes to the shared location repository, and a stop action removes the
 * notification and ends the service. Subclasses must call initialize with an icon resource before
 * any start, because the notification builder takes its small icon from that field. Start creates
 * the channel, builds the notification with the mode's text, launches the location collector, and
 * then promotes the service to the foreground.
 */
package com.brivivio.zalratra.punchv2impl.location

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange900
import com.brivivio.zalratra.punchv2.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

private const val NOTIFICATION_CHANNEL_ID = "PCTY_FOREGROUND_NOTIFICATION_CHANNEL"
private const val NOTIFICATION_CHANNEL_NAME = "Brivivio Foreground Notification Channel"
private const val FOREGROUND_NOTIFICATION_ID = 17810

abstract class PunchGeofenceService : LifecycleService() {
    private val locationRepository: LocationRepository by inject()

    /**
     * This stays -1 until initialize runs, and a start before that passes -1 as the small icon.
     */
    private var iconResId: Int = -1

    protected fun initialize(iconResId: Int) {
        this.iconResId = iconResId
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val nearbyGeofenceNames = intent?.getStringArrayExtra(KEY_NAMES) ?: arrayOf()
                // Missing extras fall back to defaults: no names gives an empty array and no mode
                // gives Foreground. A mode string that names no enum constant makes valueOf throw
                // IllegalArgumentException.
                val mode = intent
                    ?.getStringExtra(KEY_MODE)
                    ?.let { PunchGeofenceServiceMode.valueOf(it) }
                    ?: PunchGeofenceServiceMode.Foreground

                start(nearbyGeofenceNames, mode)
            }
            ACTION_STOP -> stop()
        }

        // A null or unknown action does nothing, and the restart behaviour returned always comes
        // from LifecycleService.
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("MissingPermission")
    private fun start(nearbyGeofenceNames: Array<String>, mode: PunchGeofenceServiceMode) {
        createNotificationChannel()

        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(R.string.punch_location_notification_title))
            .setContentText(getString(mode.defaultNotificationContent))
            .setSmallIcon(iconResId)
            .setOngoing(true)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Only react when the kind of location state changes, not on every update
        locationRepository.locationData
            .distinctUntilChanged { old, new -> old.javaClass == new.javaClass }
            .onEach { onGeofenceStateReceived(it, notificationManager, notification, mode) }
            .launchIn(lifecycleScope)

        startForeground(FOREGROUND_NOTIFICATION_ID, notification.build())
    }

    private fun onGeofenceStateReceived(
        locationData: LocationData,
        notificationManager: NotificationManager,
        notification: NotificationCompat.Builder,
        mode: PunchGeofenceServiceMode
    ) {
    }

    private fun stop() {
        // The notification is removed before stopSelf so that it does not outlive the service.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * This runs on every start, and since channels are keyed by ID, repeat calls reuse the same
     * channel.
     */
    private fun createNotificationChannel() {
        val serviceChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_NONE
        )

        serviceChannel.lightColor = legacyOrange900.toArgb()
        // With private visibility, the notification's content is hidden on a secure lock screen.
        serviceChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(serviceChannel)
    }
}
