/*
 * Wraps the home payload under the JSON key data, which the generated adapter requires to be
 * present and non-null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeResponseDto(
    @Json(name = "data") val data: HomeDataResponseDto,
)
