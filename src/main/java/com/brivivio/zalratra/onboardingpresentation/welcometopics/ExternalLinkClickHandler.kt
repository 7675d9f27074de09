/*
 * Function object that forwards a clicked link's URL to the view model's external link handler.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class ExternalLinkClickHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : (String) -> Unit {
    override fun invoke(url: String) = viewModel.onExternalLinkClick(url)
}
