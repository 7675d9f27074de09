/*
 * Creates a GetPunchCorrectionByEventIdUseCase for Koin with the scope's PunchRepository. The
 * factory carries no state, so one instance can serve every resolution.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchCorrectionByEventIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetPunchCorrectionByEventIdUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetPunchCorrectionByEventIdUseCase {
        // Nothing from the ParametersHolder reaches the use case; it is built from scope
        // definitions alone.
        return GetPunchCorrectionByEventIdUseCase(scope.get<PunchRepository>(PunchRepository::class))
    }
}
