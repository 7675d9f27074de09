/*
 * Moshi-generated adapters turn a skills task JSON payload into these nested DTOs, mapping each
 * PascalCase key to a Kotlin property: the task holds content, the content holds skills, and each
 * skill may hold documents. The generated adapters also look up adapters for Instant and
 * BigDecimal, which Moshi has no built-in support for, so both must be registered on the Moshi
 * instance.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.datetime.Instant

/**
 * For every non-null property, a missing or null key makes the generated adapter throw
 * JsonDataException instead of building the object, so eventTask and taskContent must be present.
 */
@JsonClass(generateAdapter = true)
data class SkillsTaskDto(
    @Json(name = "EventTask")
    val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned")
    val canTaskBeReassigned: Boolean?,
    @Json(name = "TaskContent")
    val taskContent: SkillsTaskContentDto,
) {
    /**
     * An empty Skills array parses to an empty list, but an absent or null one fails.
     */
    @JsonClass(generateAdapter = true)
    data class SkillsTaskContentDto(
        @Json(name = "Skills")
        val skills: List<TaskSkillDto>,
    )

    /**
     * Only skillKey is required. Because issuedDate and expirationDate are var and take part in
     * the data class equals and hashCode, changing them on a skill already stored in a HashSet or
     * used as a map key makes it unfindable.
     */
    @JsonClass(generateAdapter = true)
    data class TaskSkillDto(
        @Json(name = "Documents")
        val documents: List<SkillDocumentDto>?,
        @Json(name = "SkillKey")
        val skillKey: String,
        @Json(name = "IssuedDate")
        var issuedDate: Instant?,
        @Json(name = "ExpirationDate")
        var expirationDate: Instant?,
        @Json(name = "Notes")
        val notes: String?,
        @Json(name = "IssuingOrganization")
        val issuingOrganization: String?,
        @Json(name = "IssuingState")
        val issuingState: String?,
        @Json(name = "CertIdNumber")
        val certIdNumber: String?,
        @Json(name = "TrainingCourseName")
        val trainingCourseName: String?,
        @Json(name = "TrainingInstructor")
        val trainingInstructor: String?,
        @Json(name = "TrainingHours")
        val trainingHours: BigDecimal?,
        @Json(name = "TrainingScore")
        val trainingScore: String?,
        @Json(name = "TrainingDate")
        val trainingDate: Instant?,
        @Json(name = "Proficiency")
        val proficiency: String?,
        @Json(name = "Cost")
        val cost: BigDecimal?,
        @Json(name = "HasHistory")
        val hasHistory: Boolean?,
        @Json(name = "LastChanged")
        val lastChanged: Instant?,
        @Json(name = "LastChangedBy")
        val lastChangedBy: String?,
        @Json(name = "CreatedUtc")
        val createdUtc: Instant?,
        @Json(name = "CreatedBy")
        val createdBy: String?,
    )

    /**
     * The CreatedUtc key feeds createdDate, and only that field may be missing.
     */
    @JsonClass(generateAdapter = true)
    data class SkillDocumentDto(
        @Json(name = "Event_PersonSkillDocumentId")
        val documentId: String,
        @Json(name = "Event_PersonSkillId")
        val skillId: String,
        @Json(name = "FileStoreId")
        val fileStoreId: String,
        @Json(name = "CreatedUtc")
        val createdDate: Instant?,
        @Json(name = "CreatedBy")
        val createdBy: String,
    )
}
