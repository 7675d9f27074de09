/*
 * Passes the new checked value of a Boolean change event straight to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OnWaiveCheckedChange(
    private val viewModel: SkillsViewModel
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.onWaiveCheckedChange(checked)
    }
}
