/*
 * Maps social data for one item, keyed by type and itemId.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialIntegrationDto(
    @Json(name = "type")
    val type: String,
    @Json(name = "itemId")
    val itemId: String,
    @Json(name = "comments")
    val comments: List<CommentDto>?,
    @Json(name = "stats")
    val stats: StatsDto?,
    @Json(name = "reactions")
    val reactions: List<ReactionDto>?,
)
