/*
 * Moshi model wrapping the JSON "list" array of Giphy entries.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiphyChatResponse(
    @Json(name = "list")
    val list: List<GiphyResponseDto>
)
