/*
 * Runs a foreground service that posts an ongoing location notification and watches GPS state.
 * Subclasses must call initialize with an injector and an icon before a start intent arrives. An
 * ACTION_START intent creates the channel, starts collecting GPS states in the lifecycle scope and
 * promotes the service to the foreground. ACTION_STOP removes the notification and stops the
 * service. Callers put the geofence names and the mode into the intent extras under the public
 * keys.
 */
package com.brivivio.zalratra.punch.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange900 as orange900
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.GpsState
import com.brivivio.zalratra.punch.domain.usecases.RequestGpsStateUseCase
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private const val NOTIFICATION_CHANNEL_ID = "PCTY_FOREGROUND_NOTIFICATION_CHANNEL"

private const val NOTIFICATION_CHANNEL_NAME = "Brivivio Foreground Notification Channel"

/**
 * The id is fixed, so repeated starts replace the same foreground notification instead of adding
 * new ones.
 */
private const val FOREGROUND_NOTIFICATION_ID = 17810

/**
 * These public keys and actions let callers build the start and stop intents that onStartCommand
 * reads.
 */
const val KEY_NAMES = "nearbyGeofenceNames"

const val KEY_MODE = "mode"

const val ACTION_START = "ACTION_START"

const val ACTION_STOP = "ACTION_STOP"

/**
 * Base service properly handling foreground/background location.
 */
abstract class PunchGeofenceService : LifecycleService() {
    private lateinit var injector: Injector
    /**
     * Stays -1 until initialize runs; start passes it straight to setSmallIcon.
     */
    private var iconResId = -1

    /**
     * Resolved lazily on first use in start, so injector must already be set by initialize, or the
     * lateinit access throws.
     */
    private val requestGpsStateUseCase: RequestGpsStateUseCase by lazy {
        val scope = if (RequestGpsStateUseCase::class is UserSessionScope) {
            injector.userSessionScope
        } else {
            injector.globalScope
        }
        scope.get(RequestGpsStateUseCase::class, null, null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Other actions, and a null intent, fall through to super without starting or stopping
        // anything.
        when (intent?.action) {
            ACTION_START -> {
                val nearbyFiles = intent.getStringArrayExtra(KEY_NAMES) ?: emptyArray()
                // A missing mode extra falls back to Foreground, while a string that matches no
                // enum name makes valueOf throw IllegalArgumentException.
                val mode =
                    intent.getStringExtra(KEY_MODE)?.let { PunchGeofenceServiceMode.valueOf(it) }
                        ?: PunchGeofenceServiceMode.Foreground
                start(nearbyFiles, mode)
            }

            ACTION_STOP -> stop()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    protected fun initialize(injector: Injector, iconResId: Int) {
        this.injector = injector
        this.iconResId = iconResId
    }

    private fun start(
        nearbyGeofenceNames: Array<String>,
        mode: PunchGeofenceServiceMode
    ) {
        createNotificationChannel()

        // The builder itself, not a built notification, is kept, so the GPS collector below
        // receives the same builder.
        val initialNotification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(R.string.punch_location_notification_title))
            .setContentText(getString(mode.defaultNotificationContent))
            .setSmallIcon(iconResId)
            .setOngoing(true)
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Only a change of GpsState subtype passes distinctUntilChanged, so successive states of
        // the same class with different data are dropped. Collection is cancelled with
        // lifecycleScope when the service is destroyed.
        requestGpsStateUseCase()
            .distinctUntilChanged { previous, new -> previous::class == new::class }
            .onEach { gpsState ->
                onGeofenceStateReceived(
                    gpsState = gpsState,
                    notificationManager = notificationManager,
                    notification = initialNotification,
                    mode = mode
                )
            }
            .launchIn(lifecycleScope)

        // The foreground notification shows the builder's initial title and the mode's default
        // text.
        startForeground(FOREGROUND_NOTIFICATION_ID, initialNotification.build())
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onGeofenceStateReceived(
        gpsState: GpsState,
        notificationManager: NotificationManager,
        notification: NotificationCompat.Builder,
        mode: PunchGeofenceServiceMode
    ) {
    }

    private fun stop() {
        // STOP_FOREGROUND_REMOVE also dismisses the notification before stopSelf ends the service.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private fun createNotificationChannel() {
        // IMPORTANCE_NONE keeps this channel's notifications from alerting. The channel is created
        // again on each start under the same id, which reuses the existing channel.
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_NONE
        )
        channel.lightColor = orange900.toArgb()
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
