/*
 * Forwards the InfoPrompt of a clicked info icon to the view model's onInfoIconClick.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

internal class OnInfoIconClickAction(
    private val viewModel: OnboardingAddBankAccountViewModel,
) : (InfoPrompt) -> Unit {
    override fun invoke(prompt: InfoPrompt) {
        viewModel.onInfoIconClick(prompt)
    }
}
