/*
 * Moshi-generated JSON model holding a batch summary's four cash totals, each parsed as an exact
 * BigDecimal.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
internal data class PayrollBatchSummaryCashAmountsDto(
    @Json(name = "gross") val gross: BigDecimal,
    @Json(name = "net") val net: BigDecimal,
    @Json(name = "deductions") val deductions: BigDecimal,
    @Json(name = "taxes") val taxes: BigDecimal,
)
