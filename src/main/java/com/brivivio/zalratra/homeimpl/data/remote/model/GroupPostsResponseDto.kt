/*
 * Holds a group posts response with its position, a count and the items.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Items may be null, and count is stored separately with no check against the list size.
 */
@JsonClass(generateAdapter = true)
data class GroupPostsResponseDto(
    @Json(name = "order") val order: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "items") val items: List<GroupPostItemResponseDto>?)
