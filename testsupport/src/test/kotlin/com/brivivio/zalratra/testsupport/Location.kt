package com.brivivio.zalratra.testsupport

import android.app.PendingIntent
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/**
 * Puts the device at one position, with location permission and settings on. The app takes the
 * position and the settings check from LocationRepositoryImpl, which asks Play Services' location
 * for both; Robolectric has none, so this stands for it in the running Koin.
 */
fun placeDeviceAt(latitude: Double, longitude: Double) = GlobalContext.get().loadModules(
    listOf(module { single<LocationRepository> { DeviceAt(latitude, longitude) } }),
    allowOverride = true,
)

private class DeviceAt(latitude: Double, longitude: Double) : LocationRepository {
    override val locationData: Flow<LocationData> = flowOf(
        LocationData.Available(latitude, longitude, 5f, 0.0, 0f, 0f, 0f, isMock = false),
    )
    override fun isProviderEnabled() = true
    override fun isCoarseGranted() = true
    override fun isFineGranted() = true
    override val canGetFineLocation = true
    override val areAllGranted = true
    override fun isAnyGranted() = true
    override fun isNoneGranted() = false
    override suspend fun checkSettings(): PendingIntent? = null
}
