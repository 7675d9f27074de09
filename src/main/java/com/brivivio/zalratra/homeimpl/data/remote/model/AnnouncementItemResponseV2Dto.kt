/*
 * Moshi model for one V2 announcement; its generated adapter maps the same-named JSON keys, and
 * every field is required and non-null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnouncementItemResponseV2Dto(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "employee")
    val employee: EmployeeResponseV2Dto,
)
