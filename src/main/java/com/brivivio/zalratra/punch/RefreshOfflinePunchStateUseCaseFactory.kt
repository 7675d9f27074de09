/*
 * Koin definition that produces a RefreshOfflinePunchStateUseCase. Each invoke resolves the
 * PunchRepository by type from the calling scope and hands it to a fresh use case instance.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.RefreshOfflinePunchStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RefreshOfflinePunchStateUseCaseFactory : Function2<Scope, ParametersHolder, RefreshOfflinePunchStateUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): RefreshOfflinePunchStateUseCase {
        val repository: PunchRepository = scope.get()

        return RefreshOfflinePunchStateUseCase(repository)
    }
}
