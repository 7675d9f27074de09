/*
 * Passes a picture URL to the view model when the user retries fetching it.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class RetryFetchPictureUrlHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : (String) -> Unit {
    override fun invoke(url: String) = viewModel.onRetryFetchPictureUrl(url)
}
