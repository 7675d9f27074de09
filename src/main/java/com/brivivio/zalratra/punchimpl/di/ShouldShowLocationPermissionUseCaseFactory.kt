/*
 * Builds a ShouldShowLocationPermissionUseCase from the location repository and
 * GetLocationPermissionRequestedUseCase, both taken from the Koin scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationPermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShouldShowLocationPermissionUseCaseFactory :
    Function2<Scope, ParametersHolder, ShouldShowLocationPermissionUseCase> {
    /**
     * The second dependency is the type GetLocationPermissionRequestedUseCaseFactory builds from
     * PunchRepository, and this use case is itself requested by the forecasting prompt factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShouldShowLocationPermissionUseCase =
        ShouldShowLocationPermissionUseCase(
            scope.get<LocationRepository>(),
            scope.get<GetLocationPermissionRequestedUseCase>(),
        )
}
