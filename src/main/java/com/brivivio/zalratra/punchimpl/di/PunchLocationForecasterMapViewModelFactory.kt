/*
 * Builds the location forecaster map view model from a Koin scope. It passes in the punch flow and
 * location repositories, the location settings and geofence settings use cases, analytics tracking
 * and the punch flow logger.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationForecasterMapViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchLocationForecasterMapViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each scope lookup resolves by type alone, with no qualifier, and must succeed before
        // construction can finish. The order matches the constructor's positional parameters.
        return PunchLocationForecasterMapViewModel(
            scope.get<PunchFlowRepository>(),
            scope.get<LocationRepository>(),
            scope.get<IsLocationSettingsEnabledUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<GetPunchGeofenceSettingsUseCase>(),
            scope.get<PunchFlowLogger>(),
        )
    }
}
