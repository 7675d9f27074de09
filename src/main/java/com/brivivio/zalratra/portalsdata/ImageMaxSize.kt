/*
 * Width and height limit, parsed from JSON through a Moshi-generated adapter.
 */
package com.brivivio.zalratra.portalsdata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageMaxSize(
    @Json(name = "width")
    val width: Int,
    @Json(name = "height")
    val height: Int
)
