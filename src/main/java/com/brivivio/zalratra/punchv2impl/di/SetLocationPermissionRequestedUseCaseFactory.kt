/*
 * Creates SetLocationPermissionRequestedUseCase for Koin on top of PunchSettingsRepository.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetLocationPermissionRequestedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for SetLocationPermissionRequestedUseCase.
 * Retrieves the PunchSettingsRepository from Koin.
 */
class SetLocationPermissionRequestedUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * GetLocationPermissionRequestedUseCaseFactory resolves PunchRepository, while this resolves
     * PunchSettingsRepository, so the getter and setter use cases are wired to different
     * repository types.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val repository = scope.get<PunchSettingsRepository>()
        return SetLocationPermissionRequestedUseCase(repository)
    }
}
