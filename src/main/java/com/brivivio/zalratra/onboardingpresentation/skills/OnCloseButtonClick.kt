/*
 * Forwards a close click to the view model as a no-argument callback.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OnCloseButtonClick(
    private val viewModel: SkillsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onCloseButtonClick()
    }
}
