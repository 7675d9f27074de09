/*
 * Passes the reveal toggle of the confirmation account number field to the view model as a Boolean
 * function.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class OnBankAccountConfirmationRevealChangeAction(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : (Boolean) -> Unit {
    override fun invoke(event: Boolean) {
        viewModel.onBankAccountConfirmationRevealChange(event)
    }
}
