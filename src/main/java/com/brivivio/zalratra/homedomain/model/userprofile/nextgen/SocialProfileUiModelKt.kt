/*
 * Converts social profile data into its display model field by field, mapping each education and
 * interest entry through the detail mapper below.
 */
@file:JvmName("SocialProfileUiModelKt")

package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.ProfileDetailData
import com.brivivio.zalratra.homedata.model.profile.nextgen.SocialProfileData

internal fun SocialProfileData.mapToUi() = SocialProfileUiModel(
    about = about,
    education = education.map { it.mapToUi() },
    followersCount = followersCount,
    followingCount = followingCount,
    interests = interests.map { it.mapToUi() },
    videoId = videoId
)

/**
 * Copies detail, key and type across unchanged.
 */
internal fun ProfileDetailData.mapToUi() = ProfileDetailUiModel(
    detail = detail,
    detailKey = detailKey,
    detailType = detailType
)
