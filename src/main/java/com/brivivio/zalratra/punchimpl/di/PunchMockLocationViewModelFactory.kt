/*
 * Creates the punch flow's mock location view model from a Koin scope, passing the location
 * repository, the flow logger and the analytics action use case.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchMockLocationViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchMockLocationViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Here the logger comes before the analytics use case, which matches this constructor's
        // order.
        return PunchMockLocationViewModel(
            scope.get<LocationRepository>(),
            scope.get<PunchFlowLogger>(),
            scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
