/*
 * Wraps the social carousel part of the home response: where it is placed, its section groups, and
 * whether the give-recognition button shows.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are non-null, so decoding fails if the JSON lacks any of them or sends null.
 */
@JsonClass(generateAdapter = true)
data class HomeSocialCarouselResponseDto(
    @param:Json(name = "order")
    @property:Json(name = "order")
    val order: Int,
    @param:Json(name = "items")
    @property:Json(name = "items")
    val items: HomeSocialCarouselItemsResponseDto,
    @param:Json(name = "showGiveRecognitionButton")
    @property:Json(name = "showGiveRecognitionButton")
    val showGiveRecognitionButton: Boolean,
)
