/*
 * Creates a GetPunchEventByIdUseCase for Koin by resolving PunchRepository from the scope and
 * ignoring the call parameters.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchEventByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchEventByIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetPunchEventByIdUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPunchEventByIdUseCase {
        // A missing PunchRepository definition surfaces here as a Koin exception when the use case
        // is requested.
        return GetPunchEventByIdUseCase(scope.get<PunchRepository>(PunchRepository::class))
    }
}
