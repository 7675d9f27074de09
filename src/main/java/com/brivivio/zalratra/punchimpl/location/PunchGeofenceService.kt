/*
 * Runs a foreground service that keeps an ongoing notification up while punch location tracking is
 * active, driven by start and stop intents. onStartCommand reads the intent action: ACTION_START
 * builds the notification from the chosen mode, starts collecting location data from the
 * repository for as long as the service lives, and promotes the service to the foreground.
 * ACTION_STOP removes the notification and stops the service. A subclass must call initialize with
 * its icon before a start intent arrives, because start reads iconResId when it builds the
 * notification.
 */
package com.brivivio.zalratra.punchimpl.location

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import androidx.annotation.CallSuper
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange900
import com.brivivio.zalratra.punch.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

private const val NOTIFICATION_CHANNEL_ID = "PCTY_FOREGROUND_NOTIFICATION_CHANNEL"
private const val NOTIFICATION_CHANNEL_NAME = "Brivivio Foreground Notification Channel"
private const val FOREGROUND_NOTIFICATION_ID = 17810

const val ACTION_START = "ACTION_START"
const val ACTION_STOP = "ACTION_STOP"
const val KEY_MODE = "mode"
const val KEY_NAMES = "nearbyGeofenceNames"

/**
 * Handles the foreground notification for the punch flow location integration.
 *
 * Defined to be an abstract service because the application needs to provide the icon
 * for the foreground notification.
 */
@SuppressLint("Override")
abstract class PunchGeofenceService : LifecycleService() {

    /**
     * Stays -1 until initialize sets it, and start passes whatever value it holds to setSmallIcon.
     */
    private var iconResId: Int = -1
    private val locationRepository: LocationRepository by inject()

    /**
     * Subclasses that override this must call super, or start and stop intents are never handled.
     */
    @CallSuper
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                // A missing name list becomes an empty array.
                val names: Array<String> = intent?.getStringArrayExtra(KEY_NAMES) ?: emptyArray()
                // The mode extra must exactly match an enum constant name, such as "Geofence",
                // because valueOf throws on any other string. A missing extra falls back to
                // Foreground.
                val mode: PunchGeofenceServiceMode = intent?.getStringExtra(KEY_MODE)?.let {
                    PunchGeofenceServiceMode.valueOf(it)
                } ?: PunchGeofenceServiceMode.Foreground

                start(names, mode)
            }

            ACTION_STOP -> stop()
        }

        // Any other action, or a null intent, reaches this point without starting or stopping
        // anything.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Call during service initialization in the implementing class so that the abstract service
     * knows what icon to use in the notification.
     */
    protected fun initialize(iconResId: Int) {
        this.iconResId = iconResId
    }

    private fun onGeofenceStateReceived(
        locationData: LocationData,
        notificationManager: NotificationManager,
        notification: NotificationCompat.Builder,
        mode: PunchGeofenceServiceMode
    ) {
    }

    private fun start(nearbyLocationNames: Array<String>, mode: PunchGeofenceServiceMode) {
        createNotificationChannel()

        val notification = NotificationCompat
            .Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(R.string.punch_location_notification_title))
            .setContentText(getString(mode.defaultNotificationContent))
            .setSmallIcon(iconResId)
            .setOngoing(true)

        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Only react when the kind of location state changes
        locationRepository
            .locationData
            .distinctUntilChanged { old, new -> old::class.java == new::class.java }
            .onEach { state ->
                onGeofenceStateReceived(
                    state,
                    notificationManager,
                    notification,
                    mode
                )
            }
            .launchIn(lifecycleScope)

        // Because the id is fixed, each start posts over the same notification instead of adding a
        // new one.
        startForeground(FOREGROUND_NOTIFICATION_ID, notification.build())
    }

    private fun stop() {
        // Removes the notification first. stopSelf then ends the service, which also cancels the
        // location collection.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private fun createNotificationChannel() {
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every start leaves a single channel.
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_NONE
        ).apply {
            lightColor = legacyOrange900.toArgb()
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
