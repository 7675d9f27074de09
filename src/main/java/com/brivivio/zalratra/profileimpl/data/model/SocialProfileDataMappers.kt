/*
 * Moves profile data up one layer at a time: network DTOs become data models, and data models
 * become domain models, with each nested detail entry mapped one by one. Field values are copied
 * unchanged. The only normalization is that a null DTO list becomes an empty list, so the data
 * model never holds a null list. JvmName sets the Java class name for these top-level functions.
 */
@file:JvmName("SocialProfileDataKt")

package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.data.remote.dto.ProfileDetailResponseDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.SocialResponseDto
import com.brivivio.zalratra.profileimpl.domain.model.SocialProfile
import com.brivivio.zalratra.profileimpl.domain.model.SocialProfileDetail

fun SocialResponseDto.mapToData(): SocialProfileData {
    return SocialProfileData(
        about = about,
        education = education.orEmpty().map { it.mapToData() },
        followersCount = followersCount,
        followingCount = followingCount,
        interests = interests.orEmpty().map { it.mapToData() },
        videoId = videoId,
    )
}

fun ProfileDetailResponseDto.mapToData(): ProfileDetailData {
    return ProfileDetailData(
        detail = detail,
        detailKey = detailKey,
        detailType = detailType,
    )
}

/**
 * The data lists are already non-null, so no orEmpty is needed here.
 */
fun SocialProfileData.mapToDomain(): SocialProfile {
    return SocialProfile(
        about = about,
        education = education.map { it.mapToDomain() },
        followersCount = followersCount,
        followingCount = followingCount,
        interests = interests.map { it.mapToDomain() },
        videoId = videoId,
    )
}

fun ProfileDetailData.mapToDomain(): SocialProfileDetail {
    return SocialProfileDetail(
        detail = detail,
        detailKey = detailKey,
        detailType = detailType,
    )
}
