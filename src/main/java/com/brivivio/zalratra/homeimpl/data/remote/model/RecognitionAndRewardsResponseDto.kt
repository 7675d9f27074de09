/*
 * Wraps the recognition-and-rewards section's order and items for Moshi.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing items key yields an empty list; an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class RecognitionAndRewardsResponseDto(
    @Json(name = "order")
    val order: Int,
    @Json(name = "items")
    val items: List<RecognitionAndRewardsItemResponseDto>? = emptyList()
)
