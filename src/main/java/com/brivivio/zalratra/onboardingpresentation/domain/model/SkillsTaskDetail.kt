package com.brivivio.zalratra.onboardingpresentation.domain.model

import java.math.BigDecimal
import kotlinx.datetime.LocalDate

/**
 * Detail model for a Skills task: the skills already added on the task plus the skills available to add.
 */
data class SkillsTaskDetail(
    val status: TaskStatus,
    val instructions: String?,
    val addedTaskSkills: List<TaskSkill>,
    val availableSkills: List<Skill>,
) {
    /**
     * One skill already added to the task. Certification, training and proficiency fields are all
     * nullable, so a skill may carry any subset of them. Hours and cost use BigDecimal so decimal
     * amounts stay exact.
     */
    data class TaskSkill(
        val name: String,
        val key: String,
        val issuedDate: LocalDate?,
        val expirationDate: LocalDate?,
        val notes: String?,
        // Certification fields
        val issuingOrganization: String?,
        val issuingState: String?,
        val certificateNumber: String?,
        // Training fields
        val courseName: String?,
        val instructor: String?,
        val trainingHours: BigDecimal?,
        val trainingScore: String?,
        val completionDate: LocalDate?,
        val cost: BigDecimal?,
        // Document attachments
        val documentGuids: List<String>,
        // Proficiency fields
        val hasHistory: Boolean,
        val proficiency: SkillProficiency?,
        val isInProgress: Boolean,
    )
}
