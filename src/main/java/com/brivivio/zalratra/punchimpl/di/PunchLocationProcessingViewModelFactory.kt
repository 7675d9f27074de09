/*
 * Creates the location processing view model from a Koin scope with only two dependencies, the
 * location repository and the analytics action use case.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationProcessingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchLocationProcessingViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The argument order follows the constructor, and params goes unused.
        return PunchLocationProcessingViewModel(
            scope.get<LocationRepository>(),
            scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
