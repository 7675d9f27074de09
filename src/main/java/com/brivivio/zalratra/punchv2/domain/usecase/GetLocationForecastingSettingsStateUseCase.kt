/*
 * Declares a suspending entry point that returns a stream of location forecasting settings states.
 */
package com.brivivio.zalratra.punchv2.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.LocationForecastingSettingsState
import kotlinx.coroutines.flow.Flow

interface GetLocationForecastingSettingsStateUseCase {
    suspend operator fun invoke(): Flow<LocationForecastingSettingsState>
}
