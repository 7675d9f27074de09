/*
 * Produces the punch flow's location permissions view model from a Koin scope. Besides the
 * repository, analytics, policy, permission-request, settings and logger dependencies, it takes a
 * plain Boolean resolved from the same scope.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationPermissionsViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchLocationPermissionsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return PunchLocationPermissionsViewModel(
            scope.get<Boolean>(),
            scope.get<LocationRepository>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<GetMobilePolicyUseCase>(),
            scope.get<SetLocationPermissionRequestedUseCase>(),
            scope.get<IsLocationSettingsEnabledUseCase>(),
            scope.get<PunchFlowLogger>(),
        )
    }
}
