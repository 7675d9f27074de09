/*
 * Constructs an OnboardingDirectDepositViewModel by fetching its six collaborators from the given
 * scope, as a Function2 that can serve as a Koin definition.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingDirectDepositViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingDirectDepositViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // parameters and savedStateHandle are resolved like the use cases, so the scope must hold
        // definitions for them. parameterHolder is never consulted.
        return OnboardingDirectDepositViewModel(
            parameters = scope.get(),
            getDraftValuesFlowForTaskIdUseCase = scope.get(),
            taskDetailHandler = scope.get(),
            fetchDirectDepositFormUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
            savedStateHandle = scope.get()
        )
    }
}
