/*
 * Supplies Koin with a function that builds a PunchMapLocationPermissionsViewModel. It combines
 * the location repository, the analytics tracker, the mobile-policy use case and the
 * location-settings check, all resolved from the scope passed in.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchv2impl.screens.map.PunchMapLocationPermissionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchMapLocationPermissionsViewModel] using Koin’s dependency injection system.
 */
class PunchMapLocationPermissionsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The four scope.get calls run top to bottom, in the order the named arguments are written. A
     * missing definition for any of them makes Koin throw before the view model is constructed.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchMapLocationPermissionsViewModel(
            locationRepository = scope.get<LocationRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getMobilePolicyUseCase = scope.get<GetMobilePolicyUseCase>(),
            isLocationSettingsEnabledUseCase = scope.get<IsLocationSettingsEnabledUseCase>()
        )
}
