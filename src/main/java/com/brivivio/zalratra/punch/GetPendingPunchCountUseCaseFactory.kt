/*
 * Creates a GetPendingPunchCountUseCase as a Koin definition, pulling its two collaborators from
 * the calling scope: the ReliableRequestRepository and the GetUserSessionUseCase.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.coredata.repository.ReliableRequestRepository
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPendingPunchCountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetPendingPunchCountUseCaseFactory : Function2<Scope, ParametersHolder, GetPendingPunchCountUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetPendingPunchCountUseCase {
        val repository: ReliableRequestRepository = scope.get()
        // Both lookups must succeed before the use case is built, and a missing binding for either
        // one makes Koin throw here.
        val userSessionUseCase: GetUserSessionUseCase = scope.get()

        return GetPendingPunchCountUseCase(repository, userSessionUseCase)
    }
}
