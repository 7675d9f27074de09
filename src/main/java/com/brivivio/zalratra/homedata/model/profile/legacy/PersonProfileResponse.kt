/*
 * Defines a profile model whose fields are all nullable, and converts the legacy profile DTO into
 * it field by field. The nested follow stats are converted by the second mapper.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

import com.brivivio.zalratra.homedata.remote.dto.profile.PersonFollowStatsLegacyResponseDto
import com.brivivio.zalratra.homedata.remote.dto.profile.PersonProfileLegacyResponseDto

data class PersonProfileResponse(
    val companyName: String? = null,
    val displayName: String? = null,
    val imageFileKey: String? = null,
    val initials: String? = null,
    val isFollowing: Boolean? = false,
    val isPersistent: Boolean? = false,
    val personFollowStats: PersonFollowStatsResponse? = null,
    val personalPronouns: String? = null,
    val title: String? = null,
)

/**
 * Copies each field as is; follow stats stay null when the DTO has none, and otherwise go through
 * the follow stats mapper below.
 */
fun PersonProfileLegacyResponseDto.mapToResponse(): PersonProfileResponse {
    return PersonProfileResponse(
        companyName = companyName,
        displayName = displayName,
        imageFileKey = imageFileKey,
        initials = initials,
        isFollowing = isFollowing,
        isPersistent = isPersistent,
        personFollowStats = personFollowStats?.mapToResponse(),
        personalPronouns = personalPronouns,
        title = title,
    )
}

/**
 * Copies both counts directly into the model.
 */
fun PersonFollowStatsLegacyResponseDto.mapToResponse(): PersonFollowStatsResponse {
    return PersonFollowStatsResponse(
        followingCount = followingCount,
        followerCount = followerCount,
    )
}
