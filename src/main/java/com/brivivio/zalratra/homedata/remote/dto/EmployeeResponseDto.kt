/*
 * Parses an employee's id, full name and image from JSON; any of them may be absent.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeResponseDto(
  @Json(name = "id") val id: String?,
  @Json(name = "fullName") val fullName: String?,
  @Json(name = "image") val image: ImageResponseDto?
)
