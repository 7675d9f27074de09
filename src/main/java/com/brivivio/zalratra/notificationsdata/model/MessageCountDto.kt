/*
 * Holds two notification counters read from JSON by a Moshi-generated adapter; both must be
 * present.
 */
package com.brivivio.zalratra.notificationsdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageCountDto(
    @Json(name = "unreadCount")
    val unreadCount: Int,
    @Json(name = "unseenCount")
    val unseenCount: Int
)
