/*
 * Moshi-generated JSON shape for an image reference: its storage key and location name.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageFileDto(
    @Json(name = "key")
    val key: String,

    @Json(name = "location")
    val location: String,
)
