/*
 * Top-level envelope; the home payload sits under a required data key.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeResponseDto(
  @Json(name = "data") val data: HomeDataResponseDto
)
