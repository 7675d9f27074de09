/*
 * Builds a GetCorrectionStateUseCase whenever Koin invokes this definition, resolving its one
 * PunchCoreRepository dependency from the scope that asks for it.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for GetCorrectionStateUseCase.
 * Retrieves the PunchCoreRepository from Koin.
 */
class GetCorrectionStateUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Each call returns a new use case, and scope.get throws if no PunchCoreRepository definition
     * can be reached from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val repository = scope.get<PunchCoreRepository>()
        return GetCorrectionStateUseCase(repository)
    }
}
