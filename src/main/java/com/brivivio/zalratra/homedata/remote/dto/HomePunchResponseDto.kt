/*
 * Punch section carrying only an order, which parsing requires.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePunchResponseDto(
  @Json(name = "order") val order: Int
)
