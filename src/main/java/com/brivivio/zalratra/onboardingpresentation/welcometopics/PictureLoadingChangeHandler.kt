/*
 * Relays each picture loading state change to the view model through a plain function type.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class PictureLoadingChangeHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : (PictureLoadingState) -> Unit {
    override fun invoke(state: PictureLoadingState) = viewModel.onPictureLoadingChange(state)
}
