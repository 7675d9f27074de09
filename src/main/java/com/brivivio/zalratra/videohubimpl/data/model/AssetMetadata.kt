/*
 * Optional dimensions, duration, size and language attached to an Asset.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so absent keys decode to null.
 */
@JsonClass(generateAdapter = true)
data class AssetMetadata(
    @Json(name = "width") val width: Int?,
    @Json(name = "height") val height: Int?,
    @Json(name = "duration") val duration: Int?,
    @Json(name = "size") val size: Int?,
    @Json(name = "language") val language: String?
)
