/*
 * Supplies Koin with a notifications view model that takes no dependencies; invoke reads nothing
 * from the scope and constructs a new instance on each call.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.onboardingpresentation.alerts.OnboardingNotificationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingNotificationsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        OnboardingNotificationsViewModel()
}
