/*
 * Holds one quick action parsed from JSON by Moshi, with a type, link and title that are all
 * required.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickActionItemResponseDto(
    @Json(name = "type")
    val type: String,
    @Json(name = "link")
    val link: String,
    @Json(name = "title")
    val title: String,
)
