/*
 * Holds the server reply to adding a comment: the new comment's id and optional links.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCommentDto(
    @Json(name = "commentId") val commentId: String,
    @Json(name = "links") val links: List<LinkDto>? = null,
)
