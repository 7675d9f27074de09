/*
 * Moshi-generated JSON shape that groups one emoji key with the list of people who reacted with
 * it.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionDto(
    @Json(name = "emojiKey")
    val emojiKey: String,
    @Json(name = "originators")
    val originators: List<ReactionOriginatorDto>,
)
