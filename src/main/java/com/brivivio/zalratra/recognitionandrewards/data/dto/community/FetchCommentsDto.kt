/*
 * One batch of comments parsed by Moshi; the JSON key "more" fills hasMoreComments, saying whether
 * further comments remain.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchCommentsDto(
    @Json(name = "more")
    val hasMoreComments: Boolean,
    @Json(name = "comments")
    val comments: List<FeedCommentDto>
)
