package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

/**
 * Forwards retry button clicks to the view model.
 */
internal class RetryButtonClickAction(private val viewModel: EmploymentEligibilityViewModel) :
    () -> Unit {
    override fun invoke() {
        // Each click is forwarded as is. Repeated clicks are not debounced here.
        viewModel.onRetryButtonClick()
    }
}
