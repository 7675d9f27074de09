/*
 * Holds one promoted content entry parsed by Moshi, where title and link are required and image
 * and fileKey may be null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotedContentItemResponseDto(
    @Json(name = "title")
    val title: String,
    @Json(name = "image")
    val image: String?,
    @Json(name = "fileKey")
    val fileKey: String?,
    @Json(name = "link")
    val link: String,
)
