/*
 * Koin factory for FetchWithholdingFormsUseCase: it pulls the OnboardingRepository out of the
 * invoking scope and hands it to the constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWithholdingFormsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchWithholdingFormsUseCaseFactory : Function2<Scope, ParametersHolder, FetchWithholdingFormsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchWithholdingFormsUseCase {
        // No caching happens here; each call yields a new use case.
        return FetchWithholdingFormsUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
