/*
 * Declares stored punch settings. These are location forecasting on or off as a flow, flags for
 * whether location permission and forecasting were requested, and whether the punch map is hidden.
 * setLocationForecastingRequested takes no argument, while the permission setter takes a flag.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import kotlinx.coroutines.flow.Flow

interface PunchSettingsRepository {

    fun isLocationForecastingEnabled(): Flow<Boolean>

    suspend fun setLocationForecastingEnabled(enabled: Boolean)

    suspend fun getLocationPermissionRequested(): Boolean

    suspend fun getLocationForecastingRequested(): Boolean

    suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean)

    suspend fun setLocationForecastingRequested()

    suspend fun isPunchMapHidden(): Boolean

    suspend fun setPunchMapHidden(isHidden: Boolean)
}
