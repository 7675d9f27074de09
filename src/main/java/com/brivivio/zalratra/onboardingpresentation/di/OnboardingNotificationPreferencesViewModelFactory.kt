/*
 * Builds the notification preferences view model from a Boolean flag and the analytics tracker,
 * both resolved from the Koin scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingNotificationPreferencesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingNotificationPreferencesViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * trackScreen receives whatever Boolean the scope resolves, so the scope must provide a
     * definition of exactly that type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        OnboardingNotificationPreferencesViewModel(
            trackScreen = scope.get<Boolean>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )

}
