/*
 * No-argument callback that reports a landscape rotation to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class RotateToLandscapeHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onRotateToLandscape()
}
