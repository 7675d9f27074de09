/*
 * Groups payroll liabilities: five named buckets reuse PayrollLiabilityDto, and taxes holds the
 * employee and employer tax totals.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All six fields are nullable, so a JSON null in any of them is accepted.
 */
@JsonClass(generateAdapter = true)
data class PayrollLiabilitiesDto(
    @Json(name = "agency") val agency: PayrollLiabilityDto?,
    @Json(name = "directDeposit") val directDeposit: PayrollLiabilityDto?,
    @Json(name = "tax") val tax: PayrollLiabilityDto?,
    @Json(name = "payroll") val payroll: PayrollLiabilityDto?,
    @Json(name = "trust") val trust: PayrollLiabilityDto?,
    @Json(name = "taxes") val taxes: PayrollLiabilityTaxesDto?,
)
