/*
 * Models a profile's social data for kotlinx.serialization; follower and following counts arrive
 * as strings, not numbers.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Null defaults let absent JSON keys decode without error.
 */
@Serializable
data class SocialResponseDto(
    val about: String? = null,
    val education: List<ProfileDetailResponseDto>? = null,
    val followersCount: String? = null,
    val followingCount: String? = null,
    val interests: List<ProfileDetailResponseDto>? = null,
    val videoId: String? = null,
)
