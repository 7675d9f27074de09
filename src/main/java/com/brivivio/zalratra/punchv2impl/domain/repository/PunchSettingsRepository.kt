/*
 * Stored punch preferences for location forecasting, location permission prompts and map
 * visibility. Forecasting enabled is observed as a Flow, and the nullable getters can return no
 * stored answer.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

import kotlinx.coroutines.flow.Flow

interface PunchSettingsRepository {
    fun isLocationForecastingEnabled(): Flow<Boolean>

    suspend fun getLocationForecastingRequested(): Boolean
    suspend fun setLocationForecastingRequested()
    suspend fun getLocationPermissionRequested(): Boolean?
    suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean)
    suspend fun setLocationForecastingEnabled(enabled: Boolean)
    suspend fun isPunchMapHidden(): Boolean?
    suspend fun setPunchMapHidden(isHidden: Boolean)
}
