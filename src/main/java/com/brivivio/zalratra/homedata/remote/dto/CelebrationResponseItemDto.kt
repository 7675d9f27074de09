/*
 * One celebration entry. id, type, date and employee must be present, while badge, yearCount and
 * title may be null or absent. date is kept as the raw JSON string, not parsed.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CelebrationResponseItemDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "badge") val badge: BadgeDto?,
    @Json(name = "date") val date: String,
    @Json(name = "employee") val employee: EmployeeResponseDto,
    @Json(name = "yearCount") val yearCount: Int?,
    @Json(name = "title") val title: String?
)
