/*
 * Describes one group post as an id and a name.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required, so a missing one fails parsing.
 */
@JsonClass(generateAdapter = true)
data class GroupPostItemResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String)
