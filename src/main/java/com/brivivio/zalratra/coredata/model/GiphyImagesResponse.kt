/*
 * Moshi model holding the "original" and "fixed_width" renditions of one Giphy item; either may be
 * null.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiphyImagesResponse(
    @Json(name = "original")
    val original: GiphyImageResponse?,
    @Json(name = "fixed_width")
    val fixedWidth: GiphyImageResponse?,
)
