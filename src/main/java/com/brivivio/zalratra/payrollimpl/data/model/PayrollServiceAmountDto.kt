/*
 * Moshi-generated JSON model pairing one payment type with its BigDecimal amount and the count of
 * checks.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PayrollServiceAmountDto(
    @Json(name = "paymentType") val paymentType: PayrollPaymentTypeDto,
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "checkCount") val checkCount: Int,
)
