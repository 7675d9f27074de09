/*
 * Builds a FetchOnboardingDataUseCase for Koin by resolving five dependencies from the scope: the
 * repository, the session use case, the time provider, the time zone and the token-refresh use
 * case.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenForOnboardingUseCase
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingDataUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FetchOnboardingDataUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameters holder is unused; all inputs come from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any = FetchOnboardingDataUseCase(
        scope.get<OnboardingRepository>(null, null),
        scope.get<GetUserSessionUseCase>(null, null),
        scope.get<TimeProvider>(null, null),
        scope.get<TimeZone>(null, null),
        scope.get<RefreshTokenForOnboardingUseCase>(null, null),
    )
}
