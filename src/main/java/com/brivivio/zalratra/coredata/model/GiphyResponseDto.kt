/*
 * Moshi model for one Giphy entry with its id, rating, url and image renditions; every field may
 * be null.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiphyResponseDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "rating")
    val rating: String?,
    @Json(name = "images")
    val images: GiphyImagesResponse?,
    @Json(name = "url")
    val url: String?
)
