/*
 * Moshi model for one menu entry: its type string, its sort order and whether a badge check
 * applies.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuDto(
    @Json(name = "badgeCheck") val badgeCheck: Boolean,
    @Json(name = "order") val order: Int,
    @Json(name = "type") val type: String
)
