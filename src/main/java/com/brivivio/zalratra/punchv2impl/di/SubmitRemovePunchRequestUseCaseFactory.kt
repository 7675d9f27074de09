/*
 * Creates a SubmitRemovePunchRequestUseCase for Koin by resolving PunchRepository from the scope.
 * The ParametersHolder is never read.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.SubmitRemovePunchRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitRemovePunchRequestUseCaseFactory :
    Function2<Scope, ParametersHolder, SubmitRemovePunchRequestUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubmitRemovePunchRequestUseCase {
        // Like the other single-dependency factories here, it holds no state, so one factory
        // instance can be reused across resolutions.
        return SubmitRemovePunchRequestUseCase(scope.get<PunchRepository>(PunchRepository::class))
    }
}
