/*
 * Supplies Koin with a GetMissedPunchByIdUseCase, resolving its single PunchRepository dependency
 * from the calling scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetMissedPunchByIdUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Builds a new instance per call, so any sharing depends on how this definition is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = GetMissedPunchByIdUseCase(scope.get<PunchRepository>())
}
