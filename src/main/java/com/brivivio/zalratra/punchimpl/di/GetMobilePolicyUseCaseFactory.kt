/*
 * Creates a GetMobilePolicyUseCase for Koin, wiring in the PunchCoreRepository that the given
 * scope resolves.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMobilePolicyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetMobilePolicyUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Each call builds a new use case, and if PunchCoreRepository cannot be resolved, scope.get
     * throws before construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = GetMobilePolicyUseCase(scope.get<PunchCoreRepository>())
}
