/*
 * Wraps SkillFormViewModel.onDoneButtonClick as a no-argument function object for click callbacks.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

private class DoneButtonClick(private val viewModel: SkillFormViewModel) : () -> Unit {
    override fun invoke() = viewModel.onDoneButtonClick()
}
