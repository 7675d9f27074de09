/*
 * Builds a GetActivityDaysUseCase for Koin from four dependencies resolved out of the supplied
 * scope: two other use cases, the punch repository and a TimeProvider. The parameters holder is
 * ignored, so each instance depends only on the scope's definitions.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetActivityDaysUseCaseFactory :
    Function2<Scope, ParametersHolder, GetActivityDaysUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetActivityDaysUseCase {
        // Named arguments are evaluated in the written order. A missing definition for an earlier
        // dependency therefore fails before the later ones are looked up, and each nested use case
        // also triggers resolution of its own dependencies.
        return GetActivityDaysUseCase(
            getPunchActivitiesUseCase = scope.get<GetPunchActivitiesUseCase>(GetPunchActivitiesUseCase::class),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(GetTimeCardCorrectionSettingsUseCase::class),
            repository = scope.get<PunchRepository>(PunchRepository::class),
            timeProvider = scope.get<TimeProvider>(TimeProvider::class)
        )
    }
}
