/*
 * Pairs an emoji id, which may be null, with a count.
 */
package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FrequentEmojiDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "count")
    val count: Int,
)
