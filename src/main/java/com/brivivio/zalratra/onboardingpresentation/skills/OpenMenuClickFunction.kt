/*
 * Exposes SkillsViewModel.onOpenMenuClick as a plain no-argument callback value.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal class OpenMenuClickFunction(val viewModel: SkillsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onOpenMenuClick()
    }
}
