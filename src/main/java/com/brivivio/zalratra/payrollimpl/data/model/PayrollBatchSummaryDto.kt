/*
 * Moshi-generated JSON model for one payroll batch summary, with its cash totals in a nested
 * object; every field is non-null, so a missing or null key makes parsing fail.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
internal data class PayrollBatchSummaryDto(
    @Json(name = "batchId") val batchId: String,
    @Json(name = "batchName") val batchName: String,
    @Json(name = "employeeCount") val employeeCount: Int,
    @Json(name = "hours") val hours: BigDecimal,
    @Json(name = "cashAmounts") val cashAmounts: PayrollBatchSummaryCashAmountsDto,
)
