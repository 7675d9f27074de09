/*
 * Wraps the view model's add-skill handler as a reusable no-argument callback object.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OnAddSkillButtonClick(
    private val viewModel: SkillsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAddSkillButtonClick()
    }
}
