/*
 * Builds a SubmitPunchCorrectionUseCase as a Koin definition function, giving it the punch
 * repository plus the cost center details and correction settings use cases, each resolved from
 * the scope it is handed.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCenterDetailsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitPunchCorrectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for SubmitPunchCorrectionUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class SubmitPunchCorrectionFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Lookups happen in the order written; if the factories here are the ones registered for the
     * two nested use cases, building them also pulls CostCentersRepository, PunchCoreRepository
     * and GetSystem24TimeFormatUseCase, so the whole chain needs those bindings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        SubmitPunchCorrectionUseCase(
            punchRepository = scope.get<PunchRepository>(qualifier = null, parameters = null),
            getCostCenterDetailsUseCase = scope.get<GetCostCenterDetailsUseCase>(qualifier = null, parameters = null),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(qualifier = null, parameters = null),
        )
}
