/*
 * Recognition and rewards section with its order and add-button flag; items falls back to an empty
 * list when the key is absent, but stays null for explicit JSON null.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionAndRewardsResponseDto(
    @Json(name = "order")
    val order: Int,
    @Json(name = "showAddButton")
    val showAddButton: Boolean,
    @Json(name = "items")
    val items: List<RecognitionAndRewardsItemResponseDto>? = emptyList(),
)
