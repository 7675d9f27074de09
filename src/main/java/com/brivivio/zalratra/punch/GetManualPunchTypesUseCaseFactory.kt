/*
 * Builds a GetManualPunchTypesUseCase. It has the shape of a Koin definition, so each invoke
 * resolves the PunchRepository from the calling scope and returns a new use case that wraps it.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetManualPunchTypesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetManualPunchTypesUseCaseFactory : Function2<Scope, ParametersHolder, GetManualPunchTypesUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetManualPunchTypesUseCase {
        val repository: PunchRepository = scope.get()

        return GetManualPunchTypesUseCase(repository)
    }
}
