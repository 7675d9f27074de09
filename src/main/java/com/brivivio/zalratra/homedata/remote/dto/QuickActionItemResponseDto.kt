/*
 * One quick action as the server returns it: a type, a link and a title, all required.
 */
package com.brivivio.zalratra.homedata.remote.dto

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
