/*
 * Moshi model holding a list of GIF ids; the list may be absent or null.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiphyData(
    @Json(name = "giphyIds") val giphyIds: List<String>?
)
