/*
 * Contract for a stream of device locations, for checks on location permissions and the GPS
 * provider, and for a suspending settings check that may return a PendingIntent to resolve
 * settings.
 */
package com.brivivio.zalratra.coredata.repository

import android.app.PendingIntent
import com.brivivio.zalratra.coredata.model.LocationData
import kotlinx.coroutines.flow.Flow

interface LocationRepository {
    val locationData: Flow<LocationData>
    fun isProviderEnabled(): Boolean
    fun isCoarseGranted(): Boolean
    fun isFineGranted(): Boolean
    val canGetFineLocation: Boolean
    val areAllGranted: Boolean
    fun isAnyGranted(): Boolean
    fun isNoneGranted(): Boolean
    suspend fun checkSettings(): PendingIntent?
}
