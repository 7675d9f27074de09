/*
 * Wraps the view model's government-resources click handler as a no-argument callback object.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

private class OnGovernmentResourcesClick(private val viewModel: I9EmploymentVerificationViewModel) :
    () -> Unit {
    override fun invoke() = viewModel.onGovernmentResourcesClick()
}
