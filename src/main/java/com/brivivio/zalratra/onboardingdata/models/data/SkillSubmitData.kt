/*
 * Holds the values for one skill submission: a required key and proficiency, nullable dates,
 * BigDecimal hours and cost, and the ids of attached documents.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import java.math.BigDecimal
import kotlinx.datetime.Instant

data class SkillSubmitData(
    val skillKey: String,
    val issuedDate: Instant?,
    val expirationDate: Instant?,
    val notes: String?,
    val issuingOrganization: String?,
    val issuingState: String?,
    val certificateNumber: String?,
    val courseName: String?,
    val instructor: String?,
    val trainingHours: BigDecimal?,
    val trainingScore: String?,
    val completionDate: Instant?,
    val cost: BigDecimal?,
    val hasHistory: Boolean,
    val proficiency: String,
    val documentIds: List<String>,
)
