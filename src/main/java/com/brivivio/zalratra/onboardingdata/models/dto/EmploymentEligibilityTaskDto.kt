/*
 * Describes, for Moshi parsing, an employment eligibility task: an event task, an optional
 * reassignment flag, and content holding an E-Verify flag and an optional document job whose
 * signers each have a name and role.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON that lacks eventTask or taskContent or sets them to null,
 * since they are non-null.
 */
@JsonClass(generateAdapter = true)
data class EmploymentEligibilityTaskDto(
    @Json(name = "EventTask") val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned") val canTaskBeReassigned: Boolean?,
    @Json(name = "TaskContent") val taskContent: EmploymentEligibilityTaskContentDto,
) {
    @JsonClass(generateAdapter = true)
    data class EmploymentEligibilityTaskContentDto(
        @Json(name = "I9DocumentJobStatus") val documentJobStatus: DocumentJobStatusDto?,
        @Json(name = "IsEVerifyClient") val isEVerifyClient: Boolean,
    )

    /**
     * signers is non-null, so a missing list fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class DocumentJobStatusDto(
        @Json(name = "Status") val status: String?,
        @Json(name = "DocumentJobId") val documentJobId: String?,
        @Json(name = "Signers") val signers: List<@JvmSuppressWildcards DocumentSignerDto>,
    )

    @JsonClass(generateAdapter = true)
    data class DocumentSignerDto(
        @Json(name = "Name") val name: String,
        @Json(name = "Role") val role: DocumentSignerRoleDto,
    )

    @JsonClass(generateAdapter = false)
    enum class DocumentSignerRoleDto {
        @Json(name = "Employee") Employee,
        @Json(name = "Employer") Employer,
        @Json(name = "Preparer_Translator") Preparer,
        Unknown,
    }
}
