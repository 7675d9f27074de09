/*
 * Models a legacy social profile response parsed by Moshi, nesting profile settings and a list of
 * profile detail DTOs.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing details key yields an empty list rather than null.
 */
@JsonClass(generateAdapter = true)
data class SocialProfileLegacyResponseDto(
    @Json(name = "profileSettings") val profileSettings: ProfileSettingsLegacyResponseDto? = null,
    @Json(name = "details") val details: List<ProfileDetailLegacyResponseDto> = emptyList(),
    @Json(name = "employeeId") val employeeId: String? = null,
    @Json(name = "aboutMe") val aboutMe: String? = null,
    @Json(name = "videoId") val videoId: String? = null,
)
