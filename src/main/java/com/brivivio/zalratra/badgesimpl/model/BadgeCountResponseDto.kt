/*
 * Moshi response body in which every field defaults to null, so missing keys still parse; each
 * entry holds a name and a string value.
 */
package com.brivivio.zalratra.badgesimpl.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeCountResponseDto(
    @Json(name = "data") val data: List<DataDto>? = null,
) {
    @JsonClass(generateAdapter = true)
    data class DataDto(
        @Json(name = "name") val name: String? = null,
        @Json(name = "value") val value: String? = null,
    )
}
