/*
 * Moshi model of the response envelope, whose required data field holds the payload.
 */
package com.brivivio.zalratra.w2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxProvidersDto(
    @Json(name = "data") val data: TaxProviderDataDto,
)
