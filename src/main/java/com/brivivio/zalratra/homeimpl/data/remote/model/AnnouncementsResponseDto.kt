/*
 * Wraps the announcement list together with its order and count.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nothing here checks that count equals items.size.
 */
@JsonClass(generateAdapter = true)
data class AnnouncementsResponseDto(
    @Json(name = "order") val order: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "items") val items: List<AnnouncementItemResponseDto>,
)
