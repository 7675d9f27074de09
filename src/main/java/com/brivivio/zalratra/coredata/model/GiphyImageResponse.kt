/*
 * Moshi model for one Giphy image rendition; height and width stay as strings, not numbers, and
 * every field may be null.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiphyImageResponse(
    @Json(name = "height")
    val height: String?,
    @Json(name = "width")
    val width: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "webp")
    val webp: String?
)
