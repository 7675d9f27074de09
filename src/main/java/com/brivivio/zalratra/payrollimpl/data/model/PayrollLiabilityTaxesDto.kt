/*
 * Splits a tax liability into employee and employer shares, both non-null BigDecimal values for
 * exact amounts.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PayrollLiabilityTaxesDto(
    @Json(name = "employee") val employee: BigDecimal,
    @Json(name = "employer") val employer: BigDecimal,
)
