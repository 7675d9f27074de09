/*
 * Decides whether a tasks-tower state counts as presented: true only when its welcome-topics item
 * state is Loaded.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal class OnboardingHomeViewModelTrackScreenPresentationAnalyticsPredicate {
    suspend fun invoke(tower: OnboardingHomeViewModel.UiState.LoadedEventTasksTower): Boolean =
        tower.welcomeTopicsItemUiState is OnboardingHomeViewModel.UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded
}
