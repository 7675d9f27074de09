/*
 * Hands the video error state being retried to the view model, typed as a one-argument function.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class VideoRetryClickHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : (VideoUiState.Error) -> Unit {
    override fun invoke(error: VideoUiState.Error) = viewModel.onVideoRetryClick(error)
}
