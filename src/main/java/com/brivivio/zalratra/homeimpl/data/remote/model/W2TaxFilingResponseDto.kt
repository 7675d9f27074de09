/*
 * Moshi model for the W2 tax filing section, carrying only its required order.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class W2TaxFilingResponseDto(
    @Json(name = "order")
    val order: Int
)
