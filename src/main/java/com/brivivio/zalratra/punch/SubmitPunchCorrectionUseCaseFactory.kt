/*
 * Builds a SubmitPunchCorrectionUseCase from a Koin scope on each invoke. The lambda resolves a
 * PunchRepository, a GetCostCenterDetailsUseCase and a GetTimeCardCorrectionSettingsUseCase by
 * class, in that order, so two other use cases must be resolvable from the same scope as the
 * repository.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetCostCenterDetailsUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.SubmitPunchCorrectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitPunchCorrectionUseCaseFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * All three lookups use a null qualifier and null parameters, so a missing binding for any of
     * them makes scope.get throw out of invoke.
     */
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        SubmitPunchCorrectionUseCase(
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
            scope.get(
                GetCostCenterDetailsUseCase::class,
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

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return factory(scope, parameters)
    }
}
