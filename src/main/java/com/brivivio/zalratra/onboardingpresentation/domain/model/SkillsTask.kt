/*
 * Skills task data: the instructions, the status, the skills on the task, and the skills available
 * to choose from.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class SkillsTask(
    val instructions: String?,
    val taskStatus: TaskStatus,
    val skills: List<SkillsTaskDetail.TaskSkill>,
    val availableSkills: List<Skill>,
)
