/*
 * Passes a chosen skill to the view model's onEditSkillClick; the object holds only the view model
 * reference.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail

internal class OnEditSkillClick(
    private val viewModel: SkillsViewModel
) : (SkillsTaskDetail.TaskSkill) -> Unit {
    override fun invoke(skill: SkillsTaskDetail.TaskSkill) {
        viewModel.onEditSkillClick(skill)
    }
}
