/*
 * Creates a MapViewModel for Koin from two dependencies taken from the scope, analytics tracking
 * and the location repository, and ignores the ParametersHolder.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.screens.map.MapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        val locationRepository = scope.get<LocationRepository>()

        // Analytics comes first here, the reverse of LocationForecasterMapViewModelFactory, since
        // each factory follows its own view model's constructor order.
        return MapViewModel(
            trackAnalyticsActionUseCase,
            locationRepository,
        )
    }
}
