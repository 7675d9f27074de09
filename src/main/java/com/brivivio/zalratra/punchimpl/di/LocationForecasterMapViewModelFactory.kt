/*
 * Builds the LocationForecasterMapViewModel from four dependencies taken from the scope: the
 * location repository, the geofence-settings and location-settings use cases, and analytics. It
 * ignores the ParametersHolder, so the view model gets no per-request arguments.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocationForecasterMapViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each get is resolved when invoke runs, so a missing definition fails when this view
        // model is first requested, not when the module is loaded.
        val locationRepository = scope.get<LocationRepository>()
        val getPunchGeofenceSettingsUseCase = scope.get<GetPunchGeofenceSettingsUseCase>()
        val isLocationSettingsEnabledUseCase = scope.get<IsLocationSettingsEnabledUseCase>()
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()

        return LocationForecasterMapViewModel(
            locationRepository,
            getPunchGeofenceSettingsUseCase,
            isLocationSettingsEnabledUseCase,
            trackAnalyticsActionUseCase,
        )
    }
}
