/*
 * One group post; parsing fails when id or name is missing or null.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupPostItemResponseDto(
  @Json(name = "id") val id: String,
  @Json(name = "name") val name: String,
)
