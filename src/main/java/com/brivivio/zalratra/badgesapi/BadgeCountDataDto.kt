/*
 * Models one badge entry decoded from the badge-count response.
 */
package com.brivivio.zalratra.badgesapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults make missing JSON keys decode as false or null.
 */
@JsonClass(generateAdapter = true)
data class BadgeCountDataDto(
    @Json(name = "error") val error: Boolean = false,
    @Json(name = "name") val name: String? = null,
    @Json(name = "showBadge") val showBadge: Boolean = false,
    @Json(name = "value") val value: String? = null,
)
