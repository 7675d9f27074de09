/*
 * Moshi model for one V2 celebration item; id, type, date and employee are required, while badge,
 * yearCount and title may be null or absent in the JSON.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CelebrationResponseItemV2Dto(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "badge")
    val badge: BadgeDto?,
    @Json(name = "date")
    val date: String,
    @Json(name = "employee")
    val employee: EmployeeResponseV2Dto,
    @Json(name = "yearCount")
    val yearCount: Int?,
    @Json(name = "title")
    val title: String?,
)
