package com.brivivio.zalratra.onboardingpresentation.directdeposit

/**
 * Overrides invoke explicitly because the handler returns a Job, not Unit.
 */
internal class CompleteButtonClick(
    private val viewModel: OnboardingDirectDepositViewModel
) : () -> Unit {
    // The Job returned by the view model is discarded.
    override fun invoke() {
        viewModel.onCompleteButtonClick()
    }
}
