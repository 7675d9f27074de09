/*
 * Derives the location forecasting settings state by combining the enabled setting with the mobile
 * policy, so it is re-evaluated whenever either flow emits. The state is Hidden when the Punch
 * claim is unavailable, no policy exists, or the policy does not evaluate the geofence. Otherwise
 * it follows the enabled flag.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2.domain.model.LocationForecastingSettingsState
import com.brivivio.zalratra.punchv2.domain.usecase.GetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLocationForecastingSettingsStateUseCaseImpl(
    private val punchCoreRepository: PunchCoreRepository,
    private val punchSettingsRepository: PunchSettingsRepository,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : GetLocationForecastingSettingsStateUseCase {

    override suspend operator fun invoke(): Flow<LocationForecastingSettingsState> = combine(
        punchSettingsRepository.isLocationForecastingEnabled(),
        punchCoreRepository.mobilePolicy,
    ) { isEnabled, mobilePolicy ->
        when {
            // The claim is checked inside the combine lambda, so it is re-queried on each
            // emission. This branch comes first, so Hidden wins even when the setting is on.
            !isMenuItemAvailableUseCase(Claim.Punch) ||
                mobilePolicy == null ||
                !mobilePolicy.shouldEvaluateGeofence ->
                LocationForecastingSettingsState.Hidden

            isEnabled -> LocationForecastingSettingsState.Enabled
            else -> LocationForecastingSettingsState.Disabled
        }
    }
}
