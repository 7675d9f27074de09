/*
 * Builds LocationForecasterMapViewModel by resolving its location repository, geofence settings,
 * location-settings check and analytics use case from the Koin scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.punchv2impl.screens.map.LocationForecasterMapViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocationForecasterMapViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Each scope.get() takes its requested type from the named constructor parameter, so
        // changing a parameter's type changes which definition is looked up.
        return LocationForecasterMapViewModel(
            locationRepository = scope.get(),
            getPunchGeofenceSettingsUseCase = scope.get(),
            isLocationSettingsEnabledUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get()
        )
    }
}
