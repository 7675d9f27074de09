/*
 * Supplies Koin with a function that builds a PunchLocationProcessingViewModel from the location
 * repository and analytics use case found in the given scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationProcessingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchLocationProcessingViewModel] using Koin’s dependency injection system.
 */
class PunchLocationProcessingViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each call returns a new view model. The two dependencies are looked up in the order the
     * arguments are written, and Koin's get throws if either has no definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchLocationProcessingViewModel(
            locationRepository = scope.get<LocationRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
