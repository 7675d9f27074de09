/*
 * Produces PunchLocationForecasterMapViewModel for Koin through an expression-bodied invoke. It
 * resolves the punch flow repository, the location repository, the location settings check,
 * analytics and the geofence settings use case from the scope by type.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationForecasterMapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The class has no explicit modifier but is still public by Kotlin's default visibility.
 */
class PunchLocationForecasterMapViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * The trailing comma after the last argument has no effect, and the argument order must still
     * match the constructor.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        PunchLocationForecasterMapViewModel(
            scope.get<PunchFlowRepository>(),
            scope.get<LocationRepository>(),
            scope.get<IsLocationSettingsEnabledUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<GetPunchGeofenceSettingsUseCase>(),
        )
}
