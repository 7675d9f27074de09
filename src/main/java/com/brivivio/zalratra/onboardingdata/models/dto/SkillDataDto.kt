/*
 * Holds the JSON shape of a skill definition, parsed with Moshi: identity and display text, flags
 * for which extra fields and documents apply, and an optional expiration rule.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails when any non-null property is missing from the JSON, while nullable
 * ones may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class SkillDataDto(
    @Json(name = "skillKey") val skillKey: String,
    @Json(name = "code") val code: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "description") val description: String?,
    @Json(name = "includeCertificationFields") val includeCertificationFields: Boolean,
    @Json(name = "includeTrainingFields") val includeTrainingFields: Boolean,
    @Json(name = "includeProficiency") val includeProficiency: Boolean,
    @Json(name = "setExpiration") val setExpiration: Boolean,
    @Json(name = "type") val type: String?,
    @Json(name = "allowDocuments") val allowDocuments: Boolean,
    @Json(name = "requireDocument") val requireDocument: Boolean?,
    @Json(name = "skillCategory") val skillCategory: String,
    @Json(name = "expirationInfo") val expirationInfo: ExpirationInfoDto?
) {
    /**
     * Expiration length is durationValue counted in durationUnit, so 2 with Years means two years.
     */
    @JsonClass(generateAdapter = true)
    data class ExpirationInfoDto(
        @Json(name = "durationValue") val durationValue: Int,
        @Json(name = "durationUnit") val durationUnit: DurationDto
    )

    @JsonClass(generateAdapter = false)
    enum class DurationDto {
        @Json(name = "years") Years,
        @Json(name = "days") Days
    }
}
