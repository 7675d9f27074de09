/*
 * Forwards a complete-button click to the view model as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OnCompleteButtonClick(
    private val viewModel: SkillsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onCompleteButtonClick()
    }
}
