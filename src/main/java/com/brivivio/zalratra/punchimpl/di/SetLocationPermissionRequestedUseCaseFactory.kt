/*
 * Creates a SetLocationPermissionRequestedUseCase backed by the PunchSettingsRepository found in
 * the Koin scope that calls it.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.SetLocationPermissionRequestedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetLocationPermissionRequestedUseCaseFactory :
    Function2<Scope, ParametersHolder, SetLocationPermissionRequestedUseCase> {
    /**
     * This write side takes PunchSettingsRepository, while
     * GetLocationPermissionRequestedUseCaseFactory wires the read side to PunchRepository instead.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetLocationPermissionRequestedUseCase =
        SetLocationPermissionRequestedUseCase(
            scope.get<PunchSettingsRepository>(),
        )
}
