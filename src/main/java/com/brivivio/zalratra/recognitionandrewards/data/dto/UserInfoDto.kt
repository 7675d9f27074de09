/*
 * Maps four user role flags from JSON; each is a required Boolean, so a missing one fails decoding
 * instead of defaulting to false.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoDto(
    @Json(name = "hasAdminAccess")
    val hasAdminAccess: Boolean,
    @Json(name = "isSupervisorReviewer")
    val isSupervisorReviewer: Boolean,
    @Json(name = "hasDirectReports")
    val hasDirectReports: Boolean,
    @Json(name = "isNonEmployee")
    val isNonEmployee: Boolean,
)
