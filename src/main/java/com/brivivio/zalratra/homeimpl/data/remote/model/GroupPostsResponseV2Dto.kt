/*
 * Moshi-parsed group posts section; order and count are required, and absent items later become an
 * empty list.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupPostsResponseV2Dto(
    @Json(name = "order")
    val order: Int,

    @Json(name = "count")
    val count: Int,

    @Json(name = "items")
    val items: List<GroupPostItemResponseV2Dto>?,
)
