/*
 * Carries the direct-deposit and live check counts parsed from JSON; both are required integers.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckCountsDto(
    @Json(name = "directDeposit") val directDeposit: Int,
    @Json(name = "live") val live: Int
)
