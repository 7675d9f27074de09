/*
 * Moshi model for a feed item's footer: reactions keyed by emoji id with their reactors, comments,
 * and the total read from commentCount. A null reactions map is mapped as empty.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedDataDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "reactionsVisible") val reactionsVisible: Boolean,
    @Json(name = "reactions") val reactions: Map<String, List<FeedReactionOriginatorDto>>?,
    @Json(name = "commentCount") val commentTotalCount: Int,
    @Json(name = "comments") val comments: List<FeedCommentDto>
)
