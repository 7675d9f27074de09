/*
 * Contract for observing the location forecasting settings state; invoke suspends, then returns a
 * Flow to collect.
 */
package com.brivivio.zalratra.punch.domain.usecase

import com.brivivio.zalratra.punch.domain.model.LocationForecastingSettingsState
import kotlinx.coroutines.flow.Flow

interface GetLocationForecastingSettingsStateUseCase {
    suspend operator fun invoke(): Flow<LocationForecastingSettingsState>
}
