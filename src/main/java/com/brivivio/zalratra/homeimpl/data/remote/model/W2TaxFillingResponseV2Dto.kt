/*
 * Like W2TaxFillingResponseDto, Moshi's generated adapter reads only a required integer order.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class W2TaxFillingResponseV2Dto(
    @Json(name = "order") val order: Int,
)
