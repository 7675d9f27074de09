/*
 * Group posts section: order and count are required, while items may be absent or null.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupPostsResponseDto(
  @Json(name = "order") val order: Int,
  @Json(name = "count") val count: Int,
  @Json(name = "items") val items: List<GroupPostItemResponseDto>?,
)
