/*
 * Supplies PunchLocationPermissionsViewModel to Koin from a Boolean and five collaborators. The
 * collaborators cover location data, analytics, the mobile policy, recording that location
 * permission was requested and checking location settings.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationPermissionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchLocationPermissionsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * The first argument is resolved by the bare type Boolean with no qualifier, so whatever Koin
     * yields for Boolean at that moment becomes the view model's first constructor value.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        PunchLocationPermissionsViewModel(
            scope.get<Boolean>(),
            scope.get<LocationRepository>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<GetMobilePolicyUseCase>(),
            scope.get<SetLocationPermissionRequestedUseCase>(),
            scope.get<IsLocationSettingsEnabledUseCase>()
        )
}
