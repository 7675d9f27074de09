/*
 * Moshi reads the JSON "gross" number into a non-null BigDecimal earnings amount.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PayrollCheckSummariesEarningsDto(
    @Json(name = "gross") val gross: BigDecimal,
)
