/*
 * Moshi model for the V2 celebrations block, with order, items and source all required by its
 * generated adapter.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CelebrationResponseV2Dto(
    @Json(name = "order")
    val order: Int,
    @Json(name = "items")
    val items: List<CelebrationResponseItemV2Dto>,
    @Json(name = "source")
    val source: SourceV2Dto,
)
