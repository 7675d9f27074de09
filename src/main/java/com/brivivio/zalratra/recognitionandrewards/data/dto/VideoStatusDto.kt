/*
 * Unwraps a JSON response whose nested data object carries one identifier string.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoStatusDto(
    @Json(name = "data")
    val data: DataDto,
) {

    @JsonClass(generateAdapter = true)
    data class DataDto(
        @Json(name = "identifier")
        val id: String,
    )
}
