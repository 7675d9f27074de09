package com.dalvoza.androidsdk.domain.util

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.Generated

@Generated
internal object LocationUpdatesManager : LocationListener {

    private var locationUpdateListener: ILocationUpdate? = null
    fun setLocationListener(listener: ILocationUpdate?) {
        locationUpdateListener = listener
    }

    private const val LOCATION_UPDATES_MIN_TIME = 2000L
    private const val LOCATION_UPDATES_MIN_DISTANCE = 10f
    private val TAG = LocationUpdatesManager::class.java.simpleName

    @Suppress("AvoidTooGenericExceptions")
    fun requestLocationUpdates(context: Context) {
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.let { manager ->
            try {
                val bestProvider: String? = manager.getBestProvider(Criteria(), true)
                bestProvider?.let {
                    manager.requestLocationUpdates(
                        bestProvider,
                        LOCATION_UPDATES_MIN_TIME,
                        LOCATION_UPDATES_MIN_DISTANCE,
                        this
                    )
                }
            } catch (exception: Exception) {
                when (exception) {
                    is IllegalArgumentException, is SecurityException -> {
                        DSMLog.e(TAG, "Error occurred when requesting location updates", exception)
                    }

                    else -> {
                        throw exception
                    }
                }
            }
        }
    }

    fun stopLocationUpdates(context: Context) {
        try {
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(
                this
            )
        } catch (exception: SecurityException) {
            DSMLog.e(TAG, "Error stopping location updates", exception)
        }
    }

    override fun onLocationChanged(location: Location) {
        locationUpdateListener?.onLocationUpdate(location)
    }

    @Suppress("AvoidTooGenericExceptions")
    fun lastKnownLocation(context: Context): Location? {
        var location: Location? = null
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.let { manager ->
            try {
                val bestProvider = manager.getBestProvider(Criteria(), true)
                location = bestProvider?.let { manager.getLastKnownLocation(it) } ?: run {
                    manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                }
            } catch (e: IllegalArgumentException) {
                DSMLog.e(TAG, "No location provider found", e)
            } catch (e: SecurityException) {
                DSMLog.e(TAG, "SecurityException occurred when getting last known location", e)
            }
        }
        return location
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        /*no-op*/
    }

    override fun onProviderEnabled(provider: String) {
        /*no-op*/
    }

    override fun onProviderDisabled(provider: String) {
        /*no-op*/
    }

    interface ILocationUpdate {
        fun onLocationUpdate(location: Location)
    }
}
