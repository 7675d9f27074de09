package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Payroll bank line with check and EFT totals.
 */
@JsonClass(generateAdapter = true)
internal data class PayrollBankingItemDto(
    @param:Json(name = "name") val name: String?,
    @param:Json(name = "accountNumberLastFour") val accountNumberLastFour: String?,
    @param:Json(name = "totalEft") val totalEft: BigDecimal,
    @param:Json(name = "totalChecks") val totalChecks: BigDecimal,
    @param:Json(name = "employerChecks") val employerChecks: PayrollSubTotals,
    @param:Json(name = "eft") val eft: PayrollSubTotals,
)
