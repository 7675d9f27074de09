/*
 * Holds task content that Moshi parses from capitalized keys, reading the "SocialProfileDetails"
 * array into the interests property.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileSelfServiceTaskContentDto(
    @Json(name = "Bio")
    val bio: ProfileSelfServiceBioDto?,
    @Json(name = "Education")
    val educations: List<EducationDto>,
    @Json(name = "SocialProfileDetails")
    val interests: List<InterestDto>
)
