/*
 * Wraps a MoneyDto under the JSON key money; WalletDto uses it for both its posted and pending
 * balances.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoneyMovementBalanceDto(
    @Json(name = "money")
    val money: MoneyDto,
)
