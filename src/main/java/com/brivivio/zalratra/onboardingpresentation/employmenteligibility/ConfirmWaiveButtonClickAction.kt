package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

/**
 * Forwards waive confirmation clicks to the view model.
 */
internal class ConfirmWaiveButtonClickAction(private val viewModel: EmploymentEligibilityViewModel) :
    () -> Unit {
    override fun invoke() {
        // Each click is forwarded as is. Repeated clicks are not debounced here.
        viewModel.onConfirmWaiveButtonClick()
    }
}
