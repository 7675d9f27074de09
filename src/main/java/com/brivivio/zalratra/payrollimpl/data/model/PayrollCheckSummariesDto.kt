package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

/**
 * netAmount is required, and the generated adapter throws if it is missing or null.
 */
@JsonClass(generateAdapter = true)
internal data class PayrollCheckSummariesDto(
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "earnings") val earnings: PayrollCheckSummariesEarningsDto,
    @Json(name = "netAmount") val netAmount: BigDecimal,
)
