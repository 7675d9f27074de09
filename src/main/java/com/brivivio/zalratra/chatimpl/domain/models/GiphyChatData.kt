/*
 * Moshi model of a chat GIF with its id, its url and a map of image variants keyed by string; a
 * missing key throws while parsing.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiphyChatData(
    @Json(name = "id") val id: String,
    @Json(name = "url") val url: String,
    @Json(name = "images") val images: Map<String, GiphyChatImageData>,
) {
    /**
     * Height and width arrive as strings, not numbers, so parse them before doing any size math.
     */
    @JsonClass(generateAdapter = true)
    data class GiphyChatImageData(
        @Json(name = "url") val url: String,
        @Json(name = "webp") val webp: String,
        @Json(name = "height") val height: String,
        @Json(name = "width") val width: String,
    )
}
