/*
 * Koin definition that resolves the OnboardingRepository from the given scope and wraps it in a
 * new FetchDirectDepositBankAccountUseCase.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDirectDepositBankAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2<Scope, ParametersHolder, T> shape equals Koin's Scope-receiver definition lambda,
 * so instances register directly.
 */
class FetchDirectDepositBankAccountUseCaseFactory : Function2<Scope, ParametersHolder, FetchDirectDepositBankAccountUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchDirectDepositBankAccountUseCase {
        return FetchDirectDepositBankAccountUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
