/*
 * Supplies Koin with a function that builds a PunchMockLocationViewModel. It uses the same two
 * dependencies as the location-processing factory: a location repository plus the analytics use
 * case.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchMockLocationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchMockLocationViewModel] using Koin’s dependency injection system.
 */
class PunchMockLocationViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Both dependencies are resolved from the scope on every call, so each invocation yields a
     * separate view model instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchMockLocationViewModel(
            locationRepository = scope.get<LocationRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
