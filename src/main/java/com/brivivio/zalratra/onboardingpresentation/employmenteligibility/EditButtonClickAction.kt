package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

/**
 * Forwards edit button clicks to the view model.
 */
internal class EditButtonClickAction(private val viewModel: EmploymentEligibilityViewModel) :
    () -> Unit {
    override fun invoke() {
        // Each click is forwarded as is. Repeated clicks are not debounced here.
        viewModel.onEditButtonClick()
    }
}
