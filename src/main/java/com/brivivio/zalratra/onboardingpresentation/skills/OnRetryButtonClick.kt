/*
 * Forwards a retry click to the view model as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OnRetryButtonClick(
    private val viewModel: SkillsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onRetryButtonClick()
    }
}
