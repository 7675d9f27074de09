/*
 * Binds one skill to a skill-taking remove handler, giving a no-argument callback that calls it
 * with that skill.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail

internal class SkillRemoveClick(
    private val onRemoveSkillClick: (SkillsTaskDetail.TaskSkill) -> Unit,
    private val skill: SkillsTaskDetail.TaskSkill
) : () -> Unit {
    override fun invoke() {
        onRemoveSkillClick(skill)
    }
}
