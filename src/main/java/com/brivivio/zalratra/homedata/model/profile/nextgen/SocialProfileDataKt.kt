/*
 * Converts social-profile responses into data-layer models, copying the scalar fields unchanged
 * and building the education and interests lists by calling each element's own mapToData.
 */
@file:JvmName("SocialProfileDataKt")

package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.ProfileDetailResponseDto
import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.SocialResponseDto

/**
 * Empty education or interests lists yield empty lists, and map keeps element order, so item i of
 * each result comes from item i of the response.
 */
fun SocialResponseDto.mapToData(): SocialProfileData {
    return SocialProfileData(
        about = about,
        education = education.map { it.mapToData() },
        followersCount = followersCount,
        followingCount = followingCount,
        interests = interests.map { it.mapToData() },
        videoId = videoId
    )
}

/**
 * Copies detail, detailKey and detailType one-to-one, with no checks or conversion.
 */
fun ProfileDetailResponseDto.mapToData(): ProfileDetailData {
    return ProfileDetailData(
        detail = detail,
        detailKey = detailKey,
        detailType = detailType
    )
}
