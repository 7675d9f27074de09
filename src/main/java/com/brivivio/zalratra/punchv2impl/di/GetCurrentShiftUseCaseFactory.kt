/*
 * Builds a GetCurrentShiftUseCase for Koin, pulling the punch repository and a TimeProvider from
 * the scope. The use case's time source can then be replaced by changing the Koin definition, for
 * example in tests.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCurrentShiftUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCurrentShiftUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCurrentShiftUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCurrentShiftUseCase {
        // Parameters are ignored. Both dependencies come from the scope in the order written, so a
        // missing repository fails before TimeProvider is requested.
        return GetCurrentShiftUseCase(
            punchRepository = scope.get<PunchRepository>(PunchRepository::class),
            timeProvider = scope.get<TimeProvider>(TimeProvider::class)
        )
    }
}
