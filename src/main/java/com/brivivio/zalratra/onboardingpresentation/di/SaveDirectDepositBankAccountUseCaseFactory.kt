/*
 * Builds a SaveDirectDepositBankAccountUseCase for Koin, resolving OnboardingRepository from the
 * scope it is invoked on.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDirectDepositBankAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveDirectDepositBankAccountUseCaseFactory : Function2<Scope, ParametersHolder, SaveDirectDepositBankAccountUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SaveDirectDepositBankAccountUseCase {
        // Each call wraps the scope's current repository binding in a new use case.
        return SaveDirectDepositBankAccountUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
