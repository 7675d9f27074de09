/*
 * Builds a GetActivityDaysUseCase from a Koin scope whenever invoked. The stored lambda resolves
 * GetPunchActivitiesUseCase, GetTimeCardCorrectionSettingsUseCase and PunchRepository by class, in
 * the order the constructor takes them, so two other use cases must be resolvable from the same
 * scope as the repository.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetActivityDaysUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetActivityDaysUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetActivityDaysUseCase(
            scope.get(
                GetPunchActivitiesUseCase::class,
                null,
                null,
            ),
            scope.get(
                GetTimeCardCorrectionSettingsUseCase::class,
                null,
                null,
            ),
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
        )
    }

    /**
     * The parameters holder is forwarded, but the lambda never reads it, and the result is typed
     * Any, so callers must cast it to GetActivityDaysUseCase.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        return factory(scope, parameters)
    }
}
