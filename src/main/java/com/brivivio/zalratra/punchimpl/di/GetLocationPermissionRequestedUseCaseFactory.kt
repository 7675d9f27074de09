/*
 * Supplies Koin with a GetLocationPermissionRequestedUseCase wired to the PunchRepository found in
 * the calling scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetLocationPermissionRequestedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetLocationPermissionRequestedUseCaseFactory :
    Function2<Scope, ParametersHolder, GetLocationPermissionRequestedUseCase> {
    /**
     * ShouldShowLocationPermissionUseCaseFactory asks the scope for this type, so that chain needs
     * this use case and its PunchRepository to resolve.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLocationPermissionRequestedUseCase =
        GetLocationPermissionRequestedUseCase(
            scope.get<PunchRepository>(),
        )
}
