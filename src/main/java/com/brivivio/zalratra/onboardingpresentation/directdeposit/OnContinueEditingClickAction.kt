/*
 * Forwards a continue-editing click to the view model as a no-argument function.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class OnContinueEditingClickAction(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onContinueEditingClick()
    }
}
