/*
 * Builds a GetRecentPunchesUseCase as a Koin definition function from a TimeProvider and two other
 * use cases; unlike GetActivityDaysUseCase, it is given no repository directly.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetRecentPunchesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetRecentPunchesUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetRecentPunchesFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Resolution follows the argument list: time provider, correction settings use case, then
     * punch activities use case; both nested use cases are fetched through the scope, so their
     * definitions must resolve there too.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetRecentPunchesUseCase(
            timeProvider = scope.get<TimeProvider>(qualifier = null, parameters = null),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(qualifier = null, parameters = null),
            getPunchActivitiesUseCase = scope.get<GetPunchActivitiesUseCase>(qualifier = null, parameters = null),
        )
}
