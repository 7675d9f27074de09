/*
 * One deduction total from JSON, with a required code and amount and an optional description.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class DeductionTotalsDto(
    @Json(name = "code") val code: String,
    @Json(name = "description") val description: String?,
    @Json(name = "amount") val amount: BigDecimal
)
