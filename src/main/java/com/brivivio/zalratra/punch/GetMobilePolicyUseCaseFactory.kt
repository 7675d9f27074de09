/*
 * Koin definition that creates a GetMobilePolicyUseCase from the scope's PunchRepository.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetMobilePolicyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetMobilePolicyUseCaseFactory : Function2<Scope, ParametersHolder, GetMobilePolicyUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetMobilePolicyUseCase {
        // The repository is resolved by its declared type, and Koin throws if no PunchRepository
        // binding is visible from this scope.
        val repository: PunchRepository = scope.get()

        return GetMobilePolicyUseCase(repository)
    }
}
