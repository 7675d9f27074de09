/*
 * Decides whether to show the location forecasting prompt: the answer is true only when location
 * is required, forecasting was never requested or enabled, no location permission prompt is still
 * due, and the mobile policy asks for geofence evaluation.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository

import kotlinx.coroutines.flow.firstOrNull

class ShouldShowLocationForecastingPromptUseCase(
    private val punchSettingsRepository: PunchSettingsRepository,
    private val shouldShowLocationPermissionUseCase: ShouldShowLocationPermissionUseCase,
    private val punchCoreRepository: PunchCoreRepository,
) {
    suspend operator fun invoke(isLocationRequired: Boolean, wasFineLocationSkipped: Boolean): Boolean {
        if (!isLocationRequired) return false
        // User has been asked before
        if (punchSettingsRepository.getLocationForecastingRequested()) return false
        // User already enabled this setting
        if (punchSettingsRepository.isLocationForecastingEnabled().firstOrNull() == true) return false
        // Sequencing after the location required prompts
        if (shouldShowLocationPermissionUseCase(true, wasFineLocationSkipped)) return false

        // An empty policy flow or a null policy counts as false. Likewise, an empty forecasting
        // flow above does not block the prompt.
        val mobilePolicy = punchCoreRepository.getMobilePolicy().firstOrNull()
        return mobilePolicy?.shouldEvaluateGeofence == true
    }
}
