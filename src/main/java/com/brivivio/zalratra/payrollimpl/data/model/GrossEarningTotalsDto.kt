/*
 * Moshi-parsed gross earning line whose hours and amount are BigDecimal, so decimal values are
 * kept exactly.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class GrossEarningTotalsDto(
    @param:Json(name = "code") val code: String,
    @param:Json(name = "description") val description: String?,
    @param:Json(name = "hours") val hours: BigDecimal,
    @param:Json(name = "amount") val amount: BigDecimal,
)
