/*
 * Moshi-generated JSON model of a payroll's subtotals by category, kept as BigDecimal so the money
 * values keep exact decimal precision.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PayrollSubTotals(
    @Json(name = "taxes") val taxes: BigDecimal,
    @Json(name = "employerCheck") val employerCheck: BigDecimal,
    @Json(name = "agencyCheck") val agencyCheck: BigDecimal,
    @Json(name = "directDeposit") val directDeposit: BigDecimal,
    @Json(name = "trust") val trust: BigDecimal,
)
