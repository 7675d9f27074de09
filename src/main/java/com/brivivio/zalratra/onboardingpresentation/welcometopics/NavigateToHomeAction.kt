/*
 * Wraps the view model's home navigation as a no-argument function object.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class NavigateToHomeAction(
    private val viewModel: WelcomeTopicDetailViewModel
) : () -> Unit {
    override fun invoke() = viewModel.navigateToHome()
}
