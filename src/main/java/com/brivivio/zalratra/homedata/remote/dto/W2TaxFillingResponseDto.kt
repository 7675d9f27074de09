/*
 * Holds the single integer "order" that Moshi reads from a JSON response.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class W2TaxFillingResponseDto(
    @Json(name = "order") val order: Int
)
