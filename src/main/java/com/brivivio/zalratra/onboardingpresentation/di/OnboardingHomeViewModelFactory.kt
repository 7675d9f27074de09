/*
 * Wires up OnboardingHomeViewModel by resolving eleven dependencies from the Koin scope, including
 * a user settings repository alongside the use cases.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingHomeViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each argument is looked up by its declared parameter type. If any type lacks a definition,
     * Koin's get throws and no view model is created. params goes unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return OnboardingHomeViewModel(
            fetchOnboardingDataUseCase = scope.get(),
            fetchOnboardingTasksUseCase = scope.get(),
            fetchWelcomeTopicsUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
            getNearlyDoneScreenShownUseCase = scope.get(),
            saveNearlyDoneScreenShownUseCase = scope.get(),
            submitEventUseCase = scope.get(),
            userSettingsRepository = scope.get(),
            isInAppUpdateBadgeVisibleUseCase = scope.get(),
            getWelcomeTopicsUseCase = scope.get(),
            getWelcomeTopicsUnreadCountUseCase = scope.get(),
        )
    }
}
