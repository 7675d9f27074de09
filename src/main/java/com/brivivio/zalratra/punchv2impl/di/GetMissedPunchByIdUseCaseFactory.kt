/*
 * Builds a GetMissedPunchByIdUseCase for Koin from the PunchRepository found in the calling scope;
 * the parameters holder is ignored, and every call constructs a fresh use case.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMissedPunchByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetMissedPunchByIdUseCaseFactory : (Scope, ParametersHolder) -> GetMissedPunchByIdUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetMissedPunchByIdUseCase {
        val repository = scope.get<PunchRepository>()
        return GetMissedPunchByIdUseCase(repository)
    }
}
