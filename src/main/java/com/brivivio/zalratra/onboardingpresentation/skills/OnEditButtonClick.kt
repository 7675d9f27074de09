/*
 * Forwards an edit-button click to the view model as a callback object.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OnEditButtonClick(
    private val viewModel: SkillsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onEditButtonClick()
    }
}
