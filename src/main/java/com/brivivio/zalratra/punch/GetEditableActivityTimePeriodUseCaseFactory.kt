/*
 * Builds a GetEditableActivityTimePeriodUseCase from a Koin scope each time it is invoked. The
 * lambda first resolves a PunchRepository and then a GetTimeCardCorrectionSettingsUseCase and
 * hands both to the constructor, so that settings use case needs a binding in the same scope.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetEditableActivityTimePeriodUseCaseFactory : Function2<Scope, ParametersHolder, Any>  {

    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetEditableActivityTimePeriodUseCase(
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
            scope.get(
                GetTimeCardCorrectionSettingsUseCase::class,
                null,
                null,
            ),
        )
    }

    /**
     * The result is typed Any, so whoever calls this must cast it.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return factory(scope, parameters)
    }
}
