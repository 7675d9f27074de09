/*
 * Holds one celebration entry as it comes from JSON.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Id, type, date and employee are required; badge, yearCount and title may be absent or null, and
 * type and date stay as raw strings.
 */
@JsonClass(generateAdapter = true)
data class CelebrationResponseItemDto(@Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "badge") val badge: BadgeDto?,
    @Json(name = "date") val date: String,
    @Json(name = "employee") val employee: EmployeeResponseDto,
    @Json(name = "yearCount") val yearCount: Int?,
    @Json(name = "title") val title: String?)
