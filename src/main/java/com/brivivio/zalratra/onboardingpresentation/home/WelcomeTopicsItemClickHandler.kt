/*
 * Forwards a clicked welcome topics item to the view model. Only the Loaded item state fits this
 * callback's parameter type.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal class WelcomeTopicsItemClickHandler(private val viewModel: OnboardingHomeViewModel) :
    (OnboardingHomeViewModel.UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded) -> Unit {

    override fun invoke(item: OnboardingHomeViewModel.UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded) {
        viewModel.onWelcomeTopicsItemClick(item)
    }
}
