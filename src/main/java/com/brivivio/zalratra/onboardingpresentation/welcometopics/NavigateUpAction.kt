/*
 * No-argument function object that asks the view model to navigate up.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class NavigateUpAction(
    private val viewModel: WelcomeTopicDetailViewModel
) : () -> Unit {
    override fun invoke() = viewModel.navigateUp()
}
