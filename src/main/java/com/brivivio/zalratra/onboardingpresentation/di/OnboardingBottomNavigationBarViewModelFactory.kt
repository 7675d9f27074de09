/*
 * Supplies an OnboardingBottomNavigationBarViewModel built from two use cases resolved from the
 * scope. It matches Koin's definition signature, so it can be registered directly.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingBottomNavigationBarViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingBottomNavigationBarViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * params is unused, and each call returns a fresh instance typed as the ViewModel base class.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return OnboardingBottomNavigationBarViewModel(
            getOnboardingBottomBarDestinationItemsUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get()
        )
    }
}
