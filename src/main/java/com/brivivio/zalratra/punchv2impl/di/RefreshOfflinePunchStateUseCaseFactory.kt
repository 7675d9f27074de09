/*
 * Builds RefreshOfflinePunchStateUseCase for Koin around the PunchCoreRepository resolved from the
 * calling scope.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshOfflinePunchStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for RefreshOfflinePunchStateUseCase.
 * Retrieves the PunchCoreRepository from Koin.
 */
class RefreshOfflinePunchStateUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Other definitions in this package also resolve PunchCoreRepository, and whether they
        // share one instance depends on how that repository is registered.
        val repository = scope.get<PunchCoreRepository>()
        return RefreshOfflinePunchStateUseCase(repository)
    }
}
