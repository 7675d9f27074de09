/*
 * Skill form state: the skills offered, the task skills already added, and the selected one or
 * null.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class SkillFormTask(
    val availableSkills: List<Skill>,
    val addedTaskSkills: List<SkillsTaskDetail.TaskSkill>,
    val selectedTaskSkill: SkillsTaskDetail.TaskSkill?,
)
