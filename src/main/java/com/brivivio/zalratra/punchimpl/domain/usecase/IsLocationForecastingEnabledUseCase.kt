/*
 * Reports whether location forecasting is on by taking the settings flow's first value, treating
 * an empty flow or a null value as false.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository

import kotlinx.coroutines.flow.firstOrNull

class IsLocationForecastingEnabledUseCase(private val punchSettingsRepository: PunchSettingsRepository) {

    suspend operator fun invoke(): Boolean {
        return punchSettingsRepository.isLocationForecastingEnabled().firstOrNull() ?: false
    }
}
