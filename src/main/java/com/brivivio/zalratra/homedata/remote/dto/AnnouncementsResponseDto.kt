/*
 * Moshi shape of an announcements block: its order, a count and the items list. All three are
 * non-null, so a missing field fails decoding.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnouncementsResponseDto (
    @Json(name = "order") val order: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "items") val items: List<AnnouncementItemResponseDto>
)
