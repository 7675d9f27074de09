/*
 * Models the JSON payload that pairs a personal-info task with the choices offered for it: a
 * required list of countries and optional string-to-string maps for each coded field.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The task and country list are non-null, so the generated Moshi adapter throws JsonDataException
 * when either is missing or null; an absent map becomes null.
 */
@JsonClass(generateAdapter = true)
data class PersonalInfoTaskWithOptionsDto(
    @Json(name = "personalTaskInformation") val personalTaskInformation: PersonalInfoTaskDto,

    @Json(name = "countries") val countries: List<CountryDto>,

    @Json(name = "suffixCodes") val suffixCodes: Map<String, String>?,
    @Json(name = "maritalStatusCodes") val maritalStatusCodes: Map<String, String>?,
    @Json(name = "genderCodes") val genderCodes: Map<String, String>?,
    @Json(name = "genderIdentityCodes") val genderIdentityCodes: Map<String, String>?,
    @Json(name = "pronounCodes") val pronounCodes: Map<String, String>?,
    @Json(name = "sexualOrientationCodes") val sexualOrientationCodes: Map<String, String>?,
    @Json(name = "legalEthnicityCodes") val legalEthnicityCodes: Map<String, String>?,
    @Json(name = "ethnicIdentityCodes") val ethnicIdentityCodes: Map<String, String>?,
    @Json(name = "disabilityClassificationCodes") val disabilityClassificationCodes: Map<String, String>?
) {
    /**
     * Both fields are required, so one incomplete country entry fails parsing of the whole
     * payload.
     */
    @JsonClass(generateAdapter = true)
    data class CountryDto(
        @Json(name = "countryCode") val countryCode: String,
        @Json(name = "name") val name: String
    )
}
