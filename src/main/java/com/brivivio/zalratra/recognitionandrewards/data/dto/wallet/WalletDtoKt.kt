/*
 * Converts wallet DTOs into domain models: the WalletDto mapping delegates the type and limit
 * conversion and builds both Money balances from their currency codes.
 */
@file:JvmName("WalletDtoKt")

package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.Wallet
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import java.util.Currency

/**
 * The hasPendingTransaction flag comes from the caller, not from the DTO. Currency.getInstance
 * throws IllegalArgumentException for a code that is not a known ISO 4217 currency, so one bad
 * code fails the whole mapping.
 */
fun WalletDto.toDomain(hasPendingTransaction: Boolean) = Wallet(
    accountId = accountId,
    bankName = bankName,
    chartOfAccountsTypeId = chartOfAccountsTypeId,
    walletType = walletType.toDomain(),
    transferLimits = transferLimits.toDomain(),
    hasPendingTransaction = hasPendingTransaction,
    postedBalance = Money(
        amount = postedBalance.money.amount,
        currency = Currency.getInstance(postedBalance.money.currencyCode),
    ),
    pendingBalance = Money(
        amount = pendingBalance.money.amount,
        currency = Currency.getInstance(pendingBalance.money.currencyCode),
    )
)

fun TransferLimitsDto.toDomain() = TransferLimits(
    min = min,
    max = max,
    daily = daily,
)
