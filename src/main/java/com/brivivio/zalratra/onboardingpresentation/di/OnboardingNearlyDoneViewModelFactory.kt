/*
 * Returns a new OnboardingNearlyDoneViewModel whose single analytics use case comes from the Koin
 * scope. The parameter holder is not used, and a missing definition makes get throw.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.home.OnboardingNearlyDoneViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingNearlyDoneViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        return OnboardingNearlyDoneViewModel(trackAnalyticsActionUseCase = scope.get())
    }
}
