/*
 * Builds a GetCorrectionStateUseCase for Koin by taking its one PunchCoreRepository dependency
 * from the resolving scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCorrectionStateUseCaseFactory : Function2<Scope, ParametersHolder, GetCorrectionStateUseCase> {
    /**
     * scope.get throws if no PunchCoreRepository definition can be reached from this scope, so
     * nothing is built in that case.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCorrectionStateUseCase = GetCorrectionStateUseCase(
        scope.get<PunchCoreRepository>(),
    )
}
