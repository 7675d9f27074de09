/*
 * Social profile data where every field has a default, so an empty instance has null text and no
 * details.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class SocialProfileResponse(
    val profileSettings: ProfileSettingsResponse? = null,
    val details: List<ProfileDetailResponse> = listOf(),
    val employeeId: String? = null,
    val aboutMe: String? = null,
    val videoId: String? = null
)
