/*
 * Forwards a confirm-waive click to the view model as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OnConfirmWaiveButtonClick(
    private val viewModel: SkillsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onConfirmWaiveButtonClick()
    }
}
