/*
 * Wraps the view model's refresh handler as a no-argument callback object.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

private class OnRefresh(private val viewModel: I9EmploymentVerificationViewModel) :
    () -> Unit {
    override fun invoke() = viewModel.onRefresh()
}
