/*
 * Wires PunchFlowViewModel for Koin by resolving ten collaborators from the scope by type and
 * passing them positionally. They cover offline punch state refresh, analytics, feature flags, the
 * punch and punch flow repositories, location data, and whether to show the location permission
 * and forecasting prompts. They also cover the user session and whether online or disconnected
 * punching is allowed.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationPermissionUseCase
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class PunchFlowViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {

    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Each get resolves its type while this call runs. If any one of the ten types is missing,
        // construction fails as a whole rather than yielding a partly wired view model.
        return PunchFlowViewModel(
            scope.get<RefreshOfflinePunchStateUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<IsFeatureFlagEnabledUseCase>(),
            scope.get<PunchRepository>(),
            scope.get<LocationRepository>(),
            scope.get<PunchFlowRepository>(),
            scope.get<ShouldShowLocationPermissionUseCase>(),
            scope.get<ShouldShowLocationForecastingPromptUseCase>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<IsPunchOnlineOrDisconnectedPunchAllowedUseCase>()
        )
    }
}
