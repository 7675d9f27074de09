/*
 * Holds a set of money totals parsed from JSON as BigDecimal, which keeps exact decimal values.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

/**
 * All five fields are non-null, so the generated adapter rejects JSON that lacks any of them.
 */
@JsonClass(generateAdapter = true)
data class CashAmountsDto(
    @Json(name = "gross") val gross: BigDecimal,
    @Json(name = "net") val net: BigDecimal,
    @Json(name = "earnings") val earnings: BigDecimal,
    @Json(name = "deductions") val deductions: BigDecimal,
    @Json(name = "taxes") val taxes: BigDecimal
)
