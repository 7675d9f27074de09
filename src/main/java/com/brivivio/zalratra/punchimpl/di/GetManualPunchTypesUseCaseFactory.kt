/*
 * Koin factory that creates a GetManualPunchTypesUseCase backed by the PunchCoreRepository
 * resolved from the scope passed in.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetManualPunchTypesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetManualPunchTypesUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Every invoke constructs a fresh use case, and a missing repository definition makes
     * scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = GetManualPunchTypesUseCase(scope.get<PunchCoreRepository>())
}
