/*
 * Groups promoted content entries with an integer order value, both read from JSON by Moshi's
 * generated adapter.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotedContentResponseDto(
    @Json(name = "order")
    val order: Int,
    @Json(name = "items")
    val items: List<PromotedContentItemResponseDto>,
)
