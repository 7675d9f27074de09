/*
 * Time-off part of the home response: its order and its list of entries.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing items list fails decoding, while an empty array gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class HomeTimeOffResponseDto(
    @param:Json(name = "order")
    @property:Json(name = "order")
    val order: Int,
    @param:Json(name = "items")
    @property:Json(name = "items")
    val items: List<HomeTimeOffItemResponseDto>,
)
