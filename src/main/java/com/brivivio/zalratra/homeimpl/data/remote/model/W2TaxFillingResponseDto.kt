/*
 * Moshi's generated adapter reads a response that carries only a required integer order.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class W2TaxFillingResponseDto (
    @Json(name = "order") val order: Int,
)
