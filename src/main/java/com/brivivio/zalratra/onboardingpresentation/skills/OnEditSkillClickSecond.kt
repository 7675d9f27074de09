/*
 * Passes a chosen skill to the view model's onEditSkillClick, the same handler OnEditSkillClick
 * calls, through its own class.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail

internal class OnEditSkillClickSecond(
    private val viewModel: SkillsViewModel
) : (SkillsTaskDetail.TaskSkill) -> Unit {
    override fun invoke(skill: SkillsTaskDetail.TaskSkill) {
        viewModel.onEditSkillClick(skill)
    }
}
