/*
 * Moshi-generated JSON shape pairing an image URL with its guid; both are required strings.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageUrlDto(
    @Json(name = "url") val url: String,
    @Json(name = "guid") val guid: String,
)
