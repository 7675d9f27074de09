/*
 * Moshi model for the V2 announcements block, holding its order, a count and the announcement
 * items, read by a generated adapter.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnouncementsResponseV2Dto(
    @Json(name = "order")
    val order: Int,
    @Json(name = "count")
    val count: Int,
    @Json(name = "items")
    val items: List<AnnouncementItemResponseV2Dto>,
)
