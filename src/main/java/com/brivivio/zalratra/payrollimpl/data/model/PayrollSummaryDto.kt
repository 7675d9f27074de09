/*
 * Carries a payroll's summary totals decoded from JSON by a Moshi-generated adapter, with check
 * and cash figures in nested objects.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * A missing or null field makes decoding fail, because no property is nullable.
 */
@JsonClass(generateAdapter = true)
public data class PayrollSummaryDto(
    @Json(name = "payrollId")
    val payrollId: String,
    @Json(name = "batchCount")
    val batchCount: Int,
    @Json(name = "employeeCount")
    val employeeCount: Int,
    @Json(name = "hours")
    val hours: BigDecimal,
    @Json(name = "checkCounts")
    val checkCounts: CheckCountsDto,
    @Json(name = "cashAmounts")
    val cashAmounts: CashAmountsDto,
)
