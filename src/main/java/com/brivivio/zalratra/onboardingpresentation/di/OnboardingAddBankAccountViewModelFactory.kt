/*
 * Assembles an OnboardingAddBankAccountViewModel, resolving each of its six constructor arguments
 * by type from the supplied scope. Nothing is taken from the parameter holder.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingAddBankAccountViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // Named arguments are evaluated top to bottom, so the first type missing from the scope
        // stops construction before the view model exists.
        return OnboardingAddBankAccountViewModel(
            parameters = scope.get(),
            saveDirectDepositBankAccountUseCase = scope.get(),
            saveDraftFieldValueUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
            fetchDirectDepositBankAccountUseCase = scope.get(),
            savedStateHandle = scope.get()
        )
    }
}
