/*
 * Creates a RefreshPunchCardUseCaseImpl for Koin, passing it the PunchRepository that the calling
 * scope resolves.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshPunchCardUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class RefreshPunchCardUseCaseImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Every call builds a new use case, and an unresolved PunchRepository makes scope.get throw
     * first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = RefreshPunchCardUseCaseImpl(scope.get<PunchRepository>())
}
