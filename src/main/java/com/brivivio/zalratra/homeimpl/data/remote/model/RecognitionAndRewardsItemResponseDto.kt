/*
 * Holds one recognition-and-rewards entry parsed by Moshi.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws if id or title is missing or null; the other three fields accept
 * null.
 */
@JsonClass(generateAdapter = true)
data class RecognitionAndRewardsItemResponseDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "body")
    val body: String?,
    @Json(name = "badge")
    val badge: ImageResponseDto?,
    @Json(name = "authorImage")
    val authorImage: ImageResponseDto?
)
