/*
 * Forwards a tapped picture's URL to the view model as a one-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class PictureClickHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : (String) -> Unit {
    override fun invoke(url: String) = viewModel.onPictureClick(url)
}
