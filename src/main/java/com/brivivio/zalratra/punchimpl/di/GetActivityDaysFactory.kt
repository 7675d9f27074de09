/*
 * Builds a GetActivityDaysUseCase as a Koin definition function, wiring it to two other use cases,
 * the punch repository and a time provider, all pulled from the scope it is handed.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetActivityDaysUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetActivityDaysFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Arguments are evaluated in the order written, so the four lookups run top to bottom and a
     * missing binding stops construction at that point; GetPunchActivitiesUseCase and
     * GetTimeCardCorrectionSettingsUseCase are themselves resolved through the scope, so their own
     * definitions must be registered as well.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetActivityDaysUseCase(
            getPunchActivitiesUseCase = scope.get<GetPunchActivitiesUseCase>(qualifier = null, parameters = null),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(qualifier = null, parameters = null),
            repository = scope.get<PunchRepository>(qualifier = null, parameters = null),
            timeProvider = scope.get<TimeProvider>(qualifier = null, parameters = null),
        )
}
