/*
 * Decodes the social section of a profile; education and interests reuse the detail entry type,
 * and follower counts stay as unparsed strings.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent lists default to empty; a JSON null for either list fails parsing.
 */
@JsonClass(generateAdapter = true)
data class SocialResponseDto(
    @param:Json(name = "about") val about: String? = null,
    @param:Json(name = "education") val education: List<ProfileDetailResponseDto> = emptyList(),
    @param:Json(name = "followersCount") val followersCount: String? = null,
    @param:Json(name = "followingCount") val followingCount: String? = null,
    @param:Json(name = "interests") val interests: List<ProfileDetailResponseDto> = emptyList(),
    @param:Json(name = "videoId") val videoId: String? = null
)
