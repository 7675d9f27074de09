/*
 * Moshi response model for one adjustment, with its type nested as AdjustmentTypeResponseDto;
 * absent keys leave fields null, and adjustmentDate stays an unparsed string.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdjustmentsResponseDto(
    @Json(name = "amount") val amount: Int? = null,
    @Json(name = "adjustmentDate") val adjustmentDate: String? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "adjustmentType") val adjustmentType: AdjustmentTypeResponseDto? = null
)
