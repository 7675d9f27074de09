/*
 * Moshi's generated adapter parses this response, which holds an order number and the item DTOs.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionAndRewardsResponseV2Dto(
    @Json(name = "order") val order: Int,
    @Json(name = "items") val items: List<RecognitionAndRewardsItemResponseV2Dto>? = emptyList(),
)
