/*
 * Moshi's generated adapter reads a person's profile JSON into this holder, with the follow totals
 * nested as their own object.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing text keys and a missing follow-stats object stay null, and the two flags default to
 * false, but an explicit JSON null still sets a flag to null.
 */
@JsonClass(generateAdapter = true)
data class PersonProfileLegacyResponseDto(
    @Json(name = "companyName") val companyName: String? = null,
    @Json(name = "displayName") val displayName: String? = null,
    @Json(name = "imageFileKey") val imageFileKey: String? = null,
    @Json(name = "initials") val initials: String? = null,
    @Json(name = "isFollowing") val isFollowing: Boolean? = false,
    @Json(name = "isPersistent") val isPersistent: Boolean? = false,
    @Json(name = "personFollowStats") val personFollowStats: PersonFollowStatsLegacyResponseDto? = null,
    @Json(name = "personalPronouns") val personalPronouns: String? = null,
    @Json(name = "title") val title: String? = null,
)
