/*
 * Converts between UserInfo and UserInfoDto by copying the four access flags field by field in
 * both directions, so a round trip gives back equal values and a new flag must be added to both
 * functions.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.data.dto.UserInfoDto

fun UserInfo.toDto(): UserInfoDto = UserInfoDto(
    hasAdminAccess = hasAdminAccess,
    isSupervisorReviewer = isSupervisorReviewer,
    hasDirectReports = hasDirectReports,
    isNonEmployee = isNonEmployee,
)

fun UserInfoDto.toDomain(): UserInfo = UserInfo(
    hasAdminAccess = hasAdminAccess,
    isSupervisorReviewer = isSupervisorReviewer,
    hasDirectReports = hasDirectReports,
    isNonEmployee = isNonEmployee,
)
