/*
 * Request body for posting a comment; parentCommentId has no default, so callers must pass it,
 * even as null.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCommentRequestDto(
    @Json(name = "messageText") val messageText: String,
    @Json(name = "parentCommentId") val parentCommentId: String?,
)
