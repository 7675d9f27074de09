/*
 * Koin factory for GetMissedPunchesUseCase that pulls the PunchRepository out of the supplied
 * scope and hands it to the constructor.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetMissedPunchesUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The repository lookup happens before construction and throws if unresolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = GetMissedPunchesUseCase(scope.get<PunchRepository>())
}
