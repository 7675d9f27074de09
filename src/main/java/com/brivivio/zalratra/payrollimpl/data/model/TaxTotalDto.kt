/*
 * Carries one tax line from JSON: its code, description and amount.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * The generated adapter rejects any missing or null field.
 */
@JsonClass(generateAdapter = true)
public data class TaxTotalDto(
    @Json(name = "code")
    val code: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "amount")
    val amount: BigDecimal,
)
