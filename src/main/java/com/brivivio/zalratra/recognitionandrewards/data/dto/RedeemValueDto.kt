/*
 * Request body for redeeming value: an amount held as an arbitrary-precision BigInteger, plus the
 * id of the bank account to pay into.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigInteger

@JsonClass(generateAdapter = true)
data class RedeemValueDto(
    @Json(name = "amount") val amount: BigInteger,
    @Json(name = "bankAccountId") val bankAccountId: String,
)
