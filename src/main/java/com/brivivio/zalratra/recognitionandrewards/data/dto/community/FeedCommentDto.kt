/*
 * Moshi model of one feed comment: "_id" fills itemId, and itemId, date and canDelete are
 * non-null, so a response lacking any of them fails to decode, while reactions maps each key to
 * its originators.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedCommentDto(
    @Json(name = "_id") val itemId: String,
    @Json(name = "deleted") val deleted: Boolean?,
    @Json(name = "body") val body: String?,
    @Json(name = "date") val date: String,
    @Json(name = "originator") val originator: FeedCommentOriginatorDto?,
    @Json(name = "reactions") val reactions: Map<String, List<FeedReactionOriginatorDto>>?,
    @Json(name = "canDelete") val canDelete: Boolean,
)
