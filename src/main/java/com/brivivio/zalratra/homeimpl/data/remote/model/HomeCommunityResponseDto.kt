/*
 * Moshi-parsed community section holding only a required integer order field.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCommunityResponseDto(
    @Json(name = "order")
    val order: Int
)
