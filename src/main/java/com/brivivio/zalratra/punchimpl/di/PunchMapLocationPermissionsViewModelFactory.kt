/*
 * Builds the map screen's location permissions view model from a Koin scope. It supplies the
 * location repository, analytics tracking, and the mobile policy and location settings use cases.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchMapLocationPermissionsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Unlike the punch flow permissions factory, this one resolves no Boolean or logger. Each
        // of the four lookups is by type and must exist in the scope.
        return PunchMapLocationPermissionsViewModel(
            scope.get<LocationRepository>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<GetMobilePolicyUseCase>(),
            scope.get<IsLocationSettingsEnabledUseCase>(),
        )
    }
}
