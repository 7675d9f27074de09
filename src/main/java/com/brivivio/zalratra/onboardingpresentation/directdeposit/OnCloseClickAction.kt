/*
 * Forwards a close click to the view model as a no-argument function.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class OnCloseClickAction(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onCloseClick()
    }
}
