/*
 * Converts the legacy social-profile DTOs into the model response types, with one extension per
 * DTO. The top-level mapper hands its nested settings and details to the other two mappers. The
 * file name annotation exposes these functions to Java callers as static methods of
 * SocialProfileResponseKt.
 */
@file:JvmName("SocialProfileResponseKt")

package com.brivivio.zalratra.homedata.model.profile.legacy

import com.brivivio.zalratra.homedata.remote.dto.profile.ProfileDetailLegacyResponseDto
import com.brivivio.zalratra.homedata.remote.dto.profile.ProfileSettingsLegacyResponseDto
import com.brivivio.zalratra.homedata.remote.dto.profile.SocialProfileLegacyResponseDto

/**
 * Null settings stay null, and details are mapped one element at a time, so an empty list gives an
 * empty list.
 */
fun SocialProfileLegacyResponseDto.mapToResponse() =
    SocialProfileResponse(
        profileSettings = profileSettings?.mapToResponse(),
        employeeId = employeeId,
        aboutMe = aboutMe,
        details = details.map { it.mapToResponse() },
        videoId = videoId
    )

/**
 * Passes the five show flags across one by one.
 */
fun ProfileSettingsLegacyResponseDto.mapToResponse() =
    ProfileSettingsResponse(
        showWorkLocation = showWorkLocation,
        showWorkMobileNumber = showWorkMobileNumber,
        showWorkPhoneNumber = showWorkPhoneNumber,
        showWorkEmail = showWorkEmail,
        showCommonTraitsBanner = showCommonTraitsBanner
    )

fun ProfileDetailLegacyResponseDto.mapToResponse() = ProfileDetailResponse(
    detailKey = detailKey, detailType = detailType, detail = detail
)
