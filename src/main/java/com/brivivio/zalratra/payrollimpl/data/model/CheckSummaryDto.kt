/*
 * Describes one check from JSON: the employee it pays, its amount, and hours, which may be absent.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class CheckSummaryDto(
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "hours") val hours: BigDecimal?
)
