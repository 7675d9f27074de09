/*
 * Supplies device location from the fused location provider as a cold flow, and answers permission
 * and GPS-provider questions with direct platform calls. Each time the flow is collected, it
 * checks the GPS provider and coarse permission. It then either emits one state or registers a
 * listener that emits readings until collection ends. The flow and the settings check build their
 * requests with the same helper, so both ask for high accuracy with a 2 s interval and a 0.5 s
 * minimum.
 */
package com.brivivio.zalratra.coredata.repository

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.LocationData
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationRepositoryImpl(
    private val context: Context,
) : LocationRepository {
    private val fusedLocation = LocationServices.getFusedLocationProviderClient(context)
    /**
     * The result can be null when the service is absent, and isProviderEnabled then reports false.
     */
    private val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)

    /**
     * Updates are requested only in the branch where isCoarseGranted has passed.
     */
    @SuppressLint("MissingPermission")
    private val _locationData: Flow<LocationData> = callbackFlow {
        // Maps each fix to Available, including the mock flag. trySend never suspends inside the
        // callback, so a value it cannot deliver is dropped.
        val listener = LocationListener { location ->
            Logger.info("LocationRepositoryImpl#onLocationResult: $location", LogCategory.Location)
            trySend(
                LocationData.Available(
                    location.latitude,
                    location.longitude,
                    location.accuracy,
                    location.altitude,
                    location.verticalAccuracyMeters,
                    location.bearing,
                    location.speed,
                    LocationCompat.isMock(location),
                )
            )
        }

        when {
            // With GPS off, Unavailable is sent but the channel is not closed. The flow stays open
            // and emits nothing more until the collector cancels.
            !isProviderEnabled() -> trySend(LocationData.Unavailable)
            // Coarse permission alone is enough to start updates. Callbacks arrive on the main
            // looper.
            isCoarseGranted() -> fusedLocation.requestLocationUpdates(buildLocationRequest(), listener, Looper.getMainLooper())
            else -> {
                // Closing here makes collection complete after the single MissingPermissions
                // value, and awaitClose still runs its block.
                trySend(LocationData.MissingPermissions)
                close()
            }
        }
        // Suspends until close or cancellation, then unregisters the listener whichever branch
        // ran.
        awaitClose { fusedLocation.removeLocationUpdates(listener) }
    }
    /**
     * Each collector gets its own upstream and listener, so the provider and permission checks
     * above run again for every collector, and nothing is left running once it stops.
     */
    override val locationData: Flow<LocationData>
        get() = _locationData

    /**
     * Only the GPS provider is checked, so location from the network provider alone counts as
     * disabled.
     */
    override fun isProviderEnabled() = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    override fun isCoarseGranted() = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    override fun isFineGranted() = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    /**
     * This needs both GPS on and fine permission, whereas areAllGranted needs both permissions
     * regardless of GPS.
     */
    override val canGetFineLocation get() = isProviderEnabled() && isFineGranted()
    override val areAllGranted get() = isCoarseGranted() && isFineGranted()
    override fun isAnyGranted() = isCoarseGranted() || isFineGranted()
    override fun isNoneGranted() = !isAnyGranted()


    /**
     * Resumes with the resolution PendingIntent only when the check fails with a
     * ResolvableApiException. Success or any other failure resumes with null.
     */
    override suspend fun checkSettings(): PendingIntent? = suspendCancellableCoroutine { continuation ->
        val request = LocationSettingsRequest.Builder().addLocationRequest(buildLocationRequest()).build()
        LocationServices.getSettingsClient(context).checkLocationSettings(request)
            .addOnCompleteListener { continuation.resume((it.exception as? ResolvableApiException)?.resolution) }
    }

    companion object {
        private val UPDATE_INTERVAL = 2.seconds
        /**
         * The interval stays a Duration and is converted where it is used, while the minimum is
         * stored already in milliseconds (500).
         */
        private val UPDATE_FASTEST_INTERVAL = 0.5.seconds.inWholeMilliseconds
    }

    /**
     * Asks for high-accuracy fixes every 2000 ms and accepts them as often as every 500 ms.
     */
    private fun buildLocationRequest() = LocationRequest.Builder(UPDATE_INTERVAL.inWholeMilliseconds).setPriority(Priority.PRIORITY_HIGH_ACCURACY).setMinUpdateIntervalMillis(UPDATE_FASTEST_INTERVAL).build()
}
