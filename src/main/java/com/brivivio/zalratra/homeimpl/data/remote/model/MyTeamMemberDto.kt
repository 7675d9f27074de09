/*
 * Holds one team member parsed from JSON through a Moshi-generated adapter, with JSON keys
 * matching the property names.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing ID or name makes parsing fail, while image key, preferred name and title accept null.
 */
@JsonClass(generateAdapter = true)
data class MyTeamMemberDto(
    @Json(name = "personId")
    val personId: String,
    @Json(name = "employeeId")
    val employeeId: String,
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "imageFileKey")
    val imageFileKey: String?,
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "preferredName")
    val preferredName: String?,
    @Json(name = "title")
    val title: String?,
)
