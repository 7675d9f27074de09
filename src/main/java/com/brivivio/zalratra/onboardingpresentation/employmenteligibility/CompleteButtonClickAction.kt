package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

/**
 * Forwards complete button clicks to the view model.
 */
internal class CompleteButtonClickAction(private val viewModel: EmploymentEligibilityViewModel) :
    () -> Unit {
    override fun invoke() {
        // Each click is forwarded as is. Repeated clicks are not debounced here.
        viewModel.onCompleteButtonClick()
    }
}
