/*
 * Moshi-parsed group post entry; a missing or null id or name fails parsing.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupPostItemResponseV2Dto(
    @Json(name = "id")
    val id: String,

    @Json(name = "name")
    val name: String,
)
