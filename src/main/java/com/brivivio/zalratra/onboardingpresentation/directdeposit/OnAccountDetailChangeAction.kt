/*
 * Forwards each account detail change from the form to the view model's onAccountDetailChange, so
 * the UI only needs a function value.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class OnAccountDetailChangeAction(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : (OnboardingAddBankAccountViewModel.AccountDetailChangedEvent) -> Unit {
    override fun invoke(event: OnboardingAddBankAccountViewModel.AccountDetailChangedEvent) {
        viewModel.onAccountDetailChange(event)
    }
}
