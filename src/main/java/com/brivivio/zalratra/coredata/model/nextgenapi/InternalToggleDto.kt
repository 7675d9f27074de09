/*
 * Pairs a toggle id with its boolean value; the generated adapter requires both JSON fields.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternalToggleDto(
    @Json(name = "toggleId")
    val toggleId: String,
    @Json(name = "value")
    val value: Boolean
)
