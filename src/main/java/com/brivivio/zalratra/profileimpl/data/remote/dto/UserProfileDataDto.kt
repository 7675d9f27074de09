/*
 * Describes the profile response body decoded with kotlinx.serialization; each property has a
 * default, so missing keys yield an empty list or null.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key social maps to socialResponseDto.
 */
@Serializable
data class UserProfileDataDto(
    val directDeposit: List<DirectDepositDto> = emptyList(),
    val paperless: PaperlessDto? = null,
    val personal: PersonalResponseDto? = null,
    val serviceVersion: String? = null,
    val showDirectDeposit: Boolean? = null,
    val showSocialProfile: Boolean? = null,
    val showSwitchAccounts: Boolean? = null,
    val showVideo: Boolean? = null,
    @SerialName("social") val socialResponseDto: SocialResponseDto? = null,
)
