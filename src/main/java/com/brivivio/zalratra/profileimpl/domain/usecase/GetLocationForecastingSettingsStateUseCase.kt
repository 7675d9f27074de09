/*
 * Exposes the profile's location forecasting setting by choosing one of two punch-module sources
 * and converting its states into the profile presentation model. The async punch flag is read once
 * per invocation, when the returned Flow is built, so a later change to the flag does not switch a
 * Flow that is already being collected. Both branches map Disabled, Enabled and Hidden one to one.
 */
package com.brivivio.zalratra.profileimpl.domain.usecase

import com.brivivio.zalratra.profile.domain.presentation.model.LocationForecastingSettingsState
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.brivivio.zalratra.punchv2.domain.model.LocationForecastingSettingsState as AsyncLocationForecastingSettingsState
import com.brivivio.zalratra.punch.domain.model.LocationForecastingSettingsState as LegacyLocationForecastingSettingsState
import com.brivivio.zalratra.punchv2.domain.usecase.GetLocationForecastingSettingsStateUseCase as AsyncGetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.punch.domain.usecase.GetLocationForecastingSettingsStateUseCase as LegacyGetLocationForecastingSettingsStateUseCase

internal class GetLocationForecastingSettingsStateUseCase(
    private val asyncGetLocationForecastingSettingsStateUseCase: AsyncGetLocationForecastingSettingsStateUseCase,
    private val legacyGetLocationForecastingSettingsStateUseCase: LegacyGetLocationForecastingSettingsStateUseCase,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase
) {
    /**
     * Suspends only to evaluate the flag; the state mapping runs lazily, once per element, as the
     * returned Flow is collected.
     */
    suspend operator fun invoke(): Flow<LocationForecastingSettingsState> {
        return if (isAsyncPunchEnabledUseCase()) {
            asyncGetLocationForecastingSettingsStateUseCase().map { state ->
                when (state) {
                    // This when has no else branch, so the compiler requires it to cover every
                    // async state; adding a state there breaks the build until it is mapped here.
                    AsyncLocationForecastingSettingsState.Disabled -> LocationForecastingSettingsState.Disabled
                    AsyncLocationForecastingSettingsState.Enabled -> LocationForecastingSettingsState.Enabled
                    AsyncLocationForecastingSettingsState.Hidden -> LocationForecastingSettingsState.Hidden
                }
            }
        } else {
            legacyGetLocationForecastingSettingsStateUseCase().map { state ->
                when (state) {
                    // Legacy states map the same way, name for name.
                    LegacyLocationForecastingSettingsState.Disabled -> LocationForecastingSettingsState.Disabled
                    LegacyLocationForecastingSettingsState.Enabled -> LocationForecastingSettingsState.Enabled
                    LegacyLocationForecastingSettingsState.Hidden -> LocationForecastingSettingsState.Hidden
                }
            }
        }
    }
}
