/*
 * Builds a GetRecentPunchesUseCase for Koin from a TimeProvider and two other use cases taken from
 * the scope. It is given no repository directly, and the parameters holder is never read.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetRecentPunchesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetRecentPunchesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetRecentPunchesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRecentPunchesUseCase {
        // Resolving the two nested use cases triggers their own Koin definitions. Those
        // definitions must be registered in a scope this one can see, or the call throws before
        // the use case is constructed.
        return GetRecentPunchesUseCase(
            timeProvider = scope.get<TimeProvider>(TimeProvider::class),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(GetTimeCardCorrectionSettingsUseCase::class),
            getPunchActivitiesUseCase = scope.get<GetPunchActivitiesUseCase>(GetPunchActivitiesUseCase::class)
        )
    }
}
