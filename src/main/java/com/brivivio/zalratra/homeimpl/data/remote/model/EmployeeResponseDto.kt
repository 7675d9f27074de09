/*
 * Describes an employee in a response; all three fields are optional.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nulls are kept as they are, so callers must handle missing ids, names and images.
 */
@JsonClass(generateAdapter = true)
data class EmployeeResponseDto(
    @Json(name = "id") val id: String?,
    @Json(name = "fullName") val fullName: String?,
    @Json(name = "image") val image: ImageResponseDto?)
