/*
 * Reports whether location forecasting is enabled, from the repository's setting.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository

import kotlinx.coroutines.flow.firstOrNull

class IsLocationForecastingEnabledUseCase(
    private val punchSettingsRepository: PunchSettingsRepository,
) {
    suspend operator fun invoke(): Boolean {
        // Takes only the first emission. An empty flow yields null, which compares as false.
        return punchSettingsRepository.isLocationForecastingEnabled()
            .firstOrNull() == true
    }
}
