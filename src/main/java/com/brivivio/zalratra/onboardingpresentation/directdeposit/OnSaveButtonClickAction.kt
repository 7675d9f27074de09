/*
 * Forwards a save button click to the view model as a no-argument function.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class OnSaveButtonClickAction(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSaveButtonClick()
    }
}
