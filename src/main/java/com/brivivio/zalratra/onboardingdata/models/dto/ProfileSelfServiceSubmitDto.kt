/*
 * Describes the JSON body for a profile self-service submission, with Moshi generating the
 * adapters. It holds a bio, lists of education and social profile entries, and optional task
 * property values, and each section carries its own employee id.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Kotlin property schoolEducations is written under the key "education". With Moshi's default
 * settings, a null taskPropertyValues is left out of the output.
 */
@JsonClass(generateAdapter = true)
data class ProfileSelfServiceSubmitDto(
    @Json(name = "bio")
    val bio: BioDto,
    @Json(name = "education")
    val schoolEducations: List<SchoolEducationDto>,
    @Json(name = "socialProfileDetails")
    val socialProfileDetails: List<SocialProfileDetailsDto>,
    @Json(name = "taskPropertyValues")
    val taskPropertyValues: List<FormFieldSubmitDto>?
) {
    @JsonClass(generateAdapter = true)
    data class SchoolEducationDto(
        @Json(name = "employeeId")
        val employeeId: String?,
        @Json(name = "detailKey")
        val detailKey: Int,
        @Json(name = "classOf")
        val classOf: Int?,
        @Json(name = "degreeCertification")
        val certification: String?
    )

    /**
     * When "detailType" is absent from incoming JSON, the generated adapter uses the default value
     * 2.
     */
    @JsonClass(generateAdapter = true)
    data class SocialProfileDetailsDto(
        @Json(name = "employeeId")
        val employeeId: String?,
        @Json(name = "detailKey")
        val detailKey: Int,
        @Json(name = "detailType")
        val detailType: Int = 2
    )

    /**
     * Only employeeId is a required string here; the other ids, the bio text and the resume name
     * may be null.
     */
    @JsonClass(generateAdapter = true)
    data class BioDto(
        @Json(name = "employeeId")
        val employeeId: String,
        @Json(name = "employeeBioId")
        val employeeBioId: String?,
        @Json(name = "originalWebPay")
        val originalWebPay: Boolean,
        @Json(name = "bio")
        val bio: String?,
        @Json(name = "imageFileId")
        val imageFileId: String?,
        @Json(name = "resumeFileId")
        val resumeFileId: String?,
        @Json(name = "resumeFileName")
        val resumeFileName: String?
    )
}
