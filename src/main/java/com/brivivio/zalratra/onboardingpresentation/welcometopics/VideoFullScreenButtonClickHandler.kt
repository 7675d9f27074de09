/*
 * Wraps the view model's full-screen button handler as a no-argument function object.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class VideoFullScreenButtonClickHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onVideoFullScreenButtonClick()
}
