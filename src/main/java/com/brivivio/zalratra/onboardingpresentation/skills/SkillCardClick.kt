/*
 * Binds one skill to a skill-taking card click handler, giving a no-argument callback that calls
 * it with that skill.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail

internal class SkillCardClick(
    private val onSkillCardClick: (SkillsTaskDetail.TaskSkill) -> Unit,
    private val skill: SkillsTaskDetail.TaskSkill
) : () -> Unit {
    override fun invoke() {
        onSkillCardClick(skill)
    }
}
