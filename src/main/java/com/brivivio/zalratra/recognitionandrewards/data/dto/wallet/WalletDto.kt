/*
 * Models a wallet account parsed by Moshi, with identifiers, posted and pending balances, wallet
 * type and transfer limits.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field except bankName must be present and non-null; bankName defaults to null, so a
 * response that omits it still parses.
 */
@JsonClass(generateAdapter = true)
data class WalletDto(
    @Json(name = "accountId")
    val accountId: String,
    @Json(name = "bankName")
    val bankName: String? = null,
    @Json(name = "chartOfAccountsTypeId")
    val chartOfAccountsTypeId: String,
    @Json(name = "pendingBalance")
    val pendingBalance: MoneyMovementBalanceDto,
    @Json(name = "postedBalance")
    val postedBalance: MoneyMovementBalanceDto,
    @Json(name = "walletType")
    val walletType: WalletTypeDto,
    @Json(name = "transferLimits")
    val transferLimits: TransferLimitsDto,
)
