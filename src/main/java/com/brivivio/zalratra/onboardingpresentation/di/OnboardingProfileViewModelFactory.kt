/*
 * Builds the onboarding profile view model from seven collaborators resolved out of the Koin
 * scope. They cover logout, completed-task and event-submission lookups, the three in-app update
 * use cases and analytics tracking.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetCompletedTasksForProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEventSubmittedUseCase
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingProfileViewModel
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The MarkInAppUpdateSeenUseCase instance goes into the parameter
     * markInAppUpdateAvailabilityPromptSeenUseCase, whose name differs from its type, so trace it
     * by type when following it through the view model. Every lookup throws a Koin error if the
     * scope has no definition for that type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        OnboardingProfileViewModel(
            logoutUserUseCase = scope.get<LogoutUserUseCase>(),
            getCompletedTasksForProfileUseCase = scope.get<GetCompletedTasksForProfileUseCase>(),
            getEventSubmittedUseCase = scope.get<GetEventSubmittedUseCase>(),
            launchInAppUpdateUseCase = scope.get<LaunchInAppUpdateUseCase>(),
            markInAppUpdateAvailabilityPromptSeenUseCase = scope.get<MarkInAppUpdateSeenUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            isInAppUpdateAvailableUseCase = scope.get<IsInAppUpdateAvailableUseCase>()
        )

}
