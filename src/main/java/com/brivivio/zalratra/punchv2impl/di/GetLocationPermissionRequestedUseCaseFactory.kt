/*
 * Supplies Koin with a new GetLocationPermissionRequestedUseCase that is wired to whichever
 * PunchRepository the requesting scope resolves.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetLocationPermissionRequestedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for GetLocationPermissionRequestedUseCase.
 * Retrieves the PunchRepository from Koin.
 */
class GetLocationPermissionRequestedUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * PunchRepository is looked up at call time, so its definition must be registered before this
     * runs, and the built use case is handed back typed only as Any.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val repository = scope.get<PunchRepository>()
        return GetLocationPermissionRequestedUseCase(repository)
    }
}
