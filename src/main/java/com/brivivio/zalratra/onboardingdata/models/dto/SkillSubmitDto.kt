/*
 * Carries one skill entry as a JSON object; a generated Moshi adapter uses keys that match the
 * property names.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * skillKey, notes, proficiency, hasHistory and documentIds are non-null and have no defaults, so
 * decoding JSON that lacks them fails. When writing, Moshi by default leaves out the nullable
 * fields that are null.
 */
@JsonClass(generateAdapter = true)
data class SkillSubmitDto(
    @Json(name = "skillKey") val skillKey: String,
    @Json(name = "issuedDate") val issuedDate: String?,
    @Json(name = "expirationDate") val expirationDate: String?,
    @Json(name = "notes") val notes: String,
    @Json(name = "issuingOrganization") val issuingOrganization: String?,
    @Json(name = "issuingState") val issuingState: String?,
    @Json(name = "certIdNumber") val certIdNumber: String?,
    @Json(name = "trainingCourseName") val trainingCourseName: String?,
    @Json(name = "trainingInstructor") val trainingInstructor: String?,
    @Json(name = "trainingHours") val trainingHours: Double?,
    @Json(name = "trainingScore") val trainingScore: String?,
    @Json(name = "trainingDate") val trainingDate: String?,
    @Json(name = "proficiency") val proficiency: String,
    @Json(name = "cost") val cost: Double?,
    @Json(name = "hasHistory") val hasHistory: Boolean,
    @Json(name = "documentIds") val documentIds: List<String>
)
