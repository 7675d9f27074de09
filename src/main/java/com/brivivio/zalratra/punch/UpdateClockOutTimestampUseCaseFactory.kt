/*
 * Koin definition that creates an UpdateClockOutTimestampUseCase. The PunchRepository is looked up
 * by type from the calling scope on every invoke, so the use case shares whatever instance that
 * scope provides.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.UpdateClockOutTimestampUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UpdateClockOutTimestampUseCaseFactory : Function2<Scope, ParametersHolder, UpdateClockOutTimestampUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateClockOutTimestampUseCase {
        val repository: PunchRepository = scope.get()

        return UpdateClockOutTimestampUseCase(repository)
    }
}
