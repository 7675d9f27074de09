/*
 * Builds PunchCardViewModel by resolving nine repositories, use cases and a navigation-arguments
 * mapper from the Koin scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchCardViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PunchCardViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // All nine lookups run in argument order before the constructor is called, so one missing
        // definition makes Koin throw and stops creation.
        return PunchCardViewModel(
            punchHealthRepository = scope.get(),
            punchFlowRepository = scope.get(),
            isPunchAvailableUseCase = scope.get(),
            getPunchStateUseCase = scope.get(),
            getPunchSyncStateUseCase = scope.get(),
            locationRepository = scope.get(),
            getPunchGeofenceSettingsUseCase = scope.get(),
            isLocationForecastingEnabledUseCase = scope.get(),
            punchFailureV2NavArgsMapper = scope.get()
        )
    }
}
