/*
 * Works out whether the location forecasting setting is hidden, enabled or disabled by combining
 * the stored toggle with the mobile policy. combine re-runs the lambda whenever either flow emits,
 * once both have emitted, and punch menu availability is checked again on each run. The setting is
 * shown only when the Punch claim is available and the policy asks for geofence evaluation; only
 * then does the toggle pick Enabled or Disabled.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punch.domain.model.LocationForecastingSettingsState
import com.brivivio.zalratra.punch.domain.usecase.GetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLocationForecastingSettingsStateUseCaseImpl(
    private val punchCoreRepository: PunchCoreRepository,
    private val punchSettingsRepository: PunchSettingsRepository,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : GetLocationForecastingSettingsStateUseCase {
    override suspend operator fun invoke(): Flow<LocationForecastingSettingsState> =
        combine(
            flow = punchSettingsRepository.isLocationForecastingEnabled(),
            flow2 = punchCoreRepository.getMobilePolicy(),
        ) { isEnabled: Boolean, response: MobilePolicyResponse? ->
            val isAvailable = isMenuItemAvailableUseCase(Claim.Punch)
            // A null policy counts as false here, so a missing policy hides the setting.
            val shouldEvaluate = response?.shouldEvaluateGeofence == true
            when {
                isAvailable.not() -> LocationForecastingSettingsState.Hidden
                shouldEvaluate.not() -> LocationForecastingSettingsState.Hidden
                else -> when (isEnabled) {
                    true -> LocationForecastingSettingsState.Enabled
                    false -> LocationForecastingSettingsState.Disabled
                }
            }
        }
}
