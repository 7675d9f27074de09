/*
 * Top-level V2 social carousel response: its position, the nested content groups, and whether the
 * give-recognition button shows.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three properties are non-null, so the generated adapter rejects JSON that omits any of them
 * or sets one to null.
 */
@JsonClass(generateAdapter = true)
data class HomeSocialCarouselResponseV2Dto(
    @Json(name = "order")
    val order: Int,
    @Json(name = "items")
    val items: HomeSocialCarouselItemsResponseV2Dto,
    @Json(name = "showGiveRecognitionButton")
    val showGiveRecognitionButton: Boolean
)
