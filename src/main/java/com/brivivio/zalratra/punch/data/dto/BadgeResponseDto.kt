/*
 * Moshi response model for a badge's name, value, show flag and error flag, all nullable; as a
 * plain class it lacks data-class equality.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BadgeResponseDto (
    @Json(name = "name") val name: String? = null,
    @Json(name = "value") val value: String? = null,
    @Json(name = "showBadge") val showBadge: Boolean? = null,
    @Json(name = "error") val error: Boolean? = null
)
