/*
 * Holds a social profile's about text, follower counts, video id, and education and interest
 * entries as ProfileDetailData lists.
 */
package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Counts are strings, so parse them before comparing numerically; both lists default to empty
 * rather than null.
 */
@JsonClass(generateAdapter = true)
data class SocialProfileData(
    @param:Json(name = "about")
    val about: String? = null,
    @param:Json(name = "education")
    val education: List<ProfileDetailData> = emptyList(),
    @param:Json(name = "followersCount")
    val followersCount: String? = null,
    @param:Json(name = "followingCount")
    val followingCount: String? = null,
    @param:Json(name = "interests")
    val interests: List<ProfileDetailData> = emptyList(),
    @param:Json(name = "videoId")
    val videoId: String? = null
)
