/*
 * Data-layer social profile, built from SocialResponseDto and turned into the domain SocialProfile
 * by the mappers in SocialProfileDataMappers.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both lists are non-null and default to empty, and the follower and following counts stay strings
 * as received.
 */
@JsonClass(generateAdapter = true)
data class SocialProfileData(
    @Json(name = "about")
    val about: String? = null,
    @Json(name = "education")
    val education: List<ProfileDetailData> = emptyList(),
    @Json(name = "followersCount")
    val followersCount: String? = null,
    @Json(name = "followingCount")
    val followingCount: String? = null,
    @Json(name = "interests")
    val interests: List<ProfileDetailData> = emptyList(),
    @Json(name = "videoId")
    val videoId: String? = null,
)
