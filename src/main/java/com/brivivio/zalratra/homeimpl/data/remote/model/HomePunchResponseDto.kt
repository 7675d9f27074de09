/*
 * Holds the punch section of the home data, whose only field is its integer order.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePunchResponseDto(
    @Json(name = "order") val order: Int,
)
