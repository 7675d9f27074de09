/*
 * Moshi shape for year-to-date retirement totals, with each amount a BigDecimal sharing one
 * currency.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Currency

@JsonClass(generateAdapter = true)
internal data class RetirementYearToDateDto(
    @Json(name = "currency") val currency: Currency,
    @Json(name = "employerMatch") val employerMatch: BigDecimal,
    @Json(name = "investmentTotal") val investmentTotal: BigDecimal,
    @Json(name = "preTaxDefferal") val preTaxDefferal: BigDecimal,
    @Json(name = "roth") val roth: BigDecimal
)
