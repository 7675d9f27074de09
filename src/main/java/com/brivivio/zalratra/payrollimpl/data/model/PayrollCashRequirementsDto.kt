/*
 * Moshi JSON model for cash requirements; the banking summary may be absent or null, while the
 * liability object, read from the payrollLiability key, is required.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PayrollCashRequirementsDto(
    @Json(name = "bankingSummary") val bankingSummary: List<PayrollBankingItemDto>?,
    @Json(name = "payrollLiability") val liabilities: PayrollLiabilitiesDto,
)
