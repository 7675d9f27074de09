/*
 * Receives geofence broadcasts and turns dwell and exit transitions into start and stop commands
 * for BrivivioLocationService. onReceive drops calls that lack a context, an intent or a parsable
 * geofencing event. Events that report an error are logged and never reach the service. Valid
 * transitions become a service intent carrying the action, the triggering geofence ids and a fixed
 * "Geofence" mode.
 */
package com.brivivio.zalratra.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import timber.log.Timber

class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        Timber.d("onReceive()")

        if (context != null && intent != null) {
            val geofencingEvent = GeofencingEvent.fromIntent(intent)

            if (geofencingEvent != null) {
                processGeofencingEvent(geofencingEvent, context)
            }
        }
    }

    private fun processGeofencingEvent(
        event: GeofencingEvent,
        context: Context
    ) {
        // On error the status code is only logged as readable text, and no service command is
        // sent.
        if (event.hasError()) {
            Timber.e(GeofenceStatusCodes.getStatusCodeString(event.errorCode))
        } else {
            processGeofenceTransition(event, context)
        }
    }

    private fun processGeofenceTransition(
        event: GeofencingEvent,
        context: Context
    ) {
        // Only exit maps to stop and dwell maps to start. Any other transition, such as enter,
        // yields null and sends nothing.
        val action: String? =
            when (event.geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_EXIT -> {
                    Timber.d("onReceive(): EXIT")

                    "ACTION_STOP"
                }
                Geofence.GEOFENCE_TRANSITION_DWELL -> {
                    Timber.d("onReceive(): DWELL")

                    "ACTION_START"
                }
                else -> {
                    null
                }
            }

        if (action != null) {
            val intent = Intent(context, BrivivioLocationService::class.java)
            intent.action = action

            // The request ids of the triggering geofences are passed as a string array. The extra
            // is left out when that list is null.
            event.triggeringGeofences?.let { geofences ->
                intent.putExtra(
                    "nearbyGeofenceNames",
                    geofences.map { it.requestId }.toTypedArray()
                )
            }
            intent.putExtra("mode", "Geofence")
            context.startService(intent)
        }
    }

}
