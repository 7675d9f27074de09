/*
 * Holds follower and following totals decoded by Moshi; a missing key leaves that count at zero.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonFollowStatsLegacyResponseDto(
    @Json(name = "followingCount") val followingCount: Int = 0,
    @Json(name = "followerCount") val followerCount: Int = 0,
)
