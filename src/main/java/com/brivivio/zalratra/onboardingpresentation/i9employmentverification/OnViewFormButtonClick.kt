/*
 * Wraps the view model's view-form button handler as a no-argument callback object.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

private class OnViewFormButtonClick(private val viewModel: I9EmploymentVerificationViewModel) :
    () -> Unit {
    override fun invoke() = viewModel.onViewFormButtonClick()
}
