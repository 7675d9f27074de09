/*
 * Produces an OnboardingCongratulationsViewModel whose only dependency is looked up in the Koin
 * scope passed in.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.congratulations.OnboardingCongratulationsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingCongratulationsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call yields a new view model, and the ParametersHolder argument is ignored.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        return OnboardingCongratulationsViewModel(
            setUserHasSeenCongratulationsUseCase = scope.get()
        )
    }
}
