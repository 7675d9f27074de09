/*
 * Builds a GetTimeCardCorrectionSettingsUseCase as a Koin definition function from
 * PunchCoreRepository and the core-domain GetSystem24TimeFormatUseCase.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetTimeCardCorrectionSettingsUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetTimeCardCorrectionSettingsFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Three other factories here ask the scope for this use case, so if this is the definition
     * bound to it, a failed lookup below also stops GetActivityDaysUseCase,
     * GetRecentPunchesUseCase and SubmitPunchCorrectionUseCase from being built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetTimeCardCorrectionSettingsUseCase(
            repository = scope.get<PunchCoreRepository>(qualifier = null, parameters = null),
            getSystem24TimeFormatUseCase = scope.get<GetSystem24TimeFormatUseCase>(qualifier = null, parameters = null),
        )
}
