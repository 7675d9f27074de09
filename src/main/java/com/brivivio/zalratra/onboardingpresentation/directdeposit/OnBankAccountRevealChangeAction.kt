/*
 * Passes the main account number field's reveal toggle to the view model as a Boolean function.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class OnBankAccountRevealChangeAction(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : (Boolean) -> Unit {
    override fun invoke(event: Boolean) {
        viewModel.onBankAccountRevealChange(event)
    }
}
