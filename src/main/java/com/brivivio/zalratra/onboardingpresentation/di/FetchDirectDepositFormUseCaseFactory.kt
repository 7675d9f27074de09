/*
 * Builds a FetchDirectDepositFormUseCase from the OnboardingRepository bound in the Koin scope
 * that calls it.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDirectDepositFormUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchDirectDepositFormUseCaseFactory : Function2<Scope, ParametersHolder, FetchDirectDepositFormUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchDirectDepositFormUseCase {
        // The repository is resolved on each call, so this factory holds no state of its own.
        return FetchDirectDepositFormUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
