/*
 * Shape of one feed-item comment as read from JSON by Moshi; originationDate stays as raw text
 * here and is parsed into an Instant only when the comment is mapped to its domain form.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails when commentCount, commentId, feedItemId, isDeleted or
 * originationDate is missing or null; every other field falls back to null.
 */
@JsonClass(generateAdapter = true)
data class CommentDto(
    @Json(name = "body") val body: String? = null,
    @Json(name = "commentCount") val commentCount: Int,
    @Json(name = "commentId") val commentId: String,
    @Json(name = "feedItemId") val feedItemId: String,
    @Json(name = "isDeleted") val isDeleted: Boolean,
    @Json(name = "lastCommenter") val lastCommenter: CommentOriginatorDto? = null,
    @Json(name = "links") val links: List<LinkDto>? = null,
    @Json(name = "originationDate") val originationDate: String,
    @Json(name = "originator") val originator: CommentOriginatorDto? = null,
    @Json(name = "parentCommentId") val parentCommentId: String? = null,
    @Json(name = "reactions") val reactions: List<ReactionDto>? = null,
)
