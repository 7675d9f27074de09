/*
 * Decides whether to offer the location forecasting prompt. It returns true only when location is
 * required, forecasting was never requested and is not enabled, the normal permission prompt is
 * not due, and the mobile policy asks for geofence evaluation.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import kotlinx.coroutines.flow.firstOrNull

class ShouldShowLocationForecastingPromptUseCase(
    private val punchSettingsRepository: PunchSettingsRepository,
    private val shouldShowLocationPermissionUseCase: ShouldShowLocationPermissionUseCase,
    private val punchCoreRepository: PunchCoreRepository,
) {

    suspend operator fun invoke(
        isLocationRequired: Boolean,
        wasFineLocationSkipped: Boolean
    ): Boolean {
        if (!isLocationRequired) return false

        val locationForecastingAlreadyRequested =
            punchSettingsRepository.getLocationForecastingRequested()
        if (locationForecastingAlreadyRequested) return false

        // An empty flow gives null, which counts as not enabled.
        val isForecastingEnabled =
            punchSettingsRepository.isLocationForecastingEnabled().firstOrNull() == true
        if (isForecastingEnabled) return false

        // The normal permission prompt takes priority, so forecasting is offered only when that
        // prompt would not show.
        val shouldShowNormalLocationPrompt = shouldShowLocationPermissionUseCase(
            isLocationRequired = true,
            wasFineLocationSkipped = wasFineLocationSkipped
        )
        if (shouldShowNormalLocationPrompt) return false

        // A policy that is still null yields false.
        return punchCoreRepository.mobilePolicy.value?.shouldEvaluateGeofence == true
    }
}
