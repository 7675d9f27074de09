@file:JvmName("TransactionGroupByDateKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfer
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType

/**
 * Maps a list of [WalletTransfer] to a grouped list of [TransactionGroupByDate] by date.
 * Null dates are filtered out.
 *
 * @param walletType the [WalletType] to which the transfers belong.
 * @return a list of [TransactionGroupByDate] mapped from the [WalletTransfer] list with dates in [DateStyle.Long] format.
 */
fun List<WalletTransfer>.toTransactionGroupsByDate(walletType: WalletType): List<TransactionGroupByDate> =
    this.groupBy { walletTransfer ->
        walletTransfer
            .requestedDateTime
            .parseMixedUTCToInstant()
            ?.format(DateStyle.Long)
    }
        .filterNotNullValuesOrKeys()
        .map { (date, transfers) ->
            TransactionGroupByDate(
                date = date,
                transactions = transfers.mapNotNull { it.toTransactionUiOrNull(walletType, false) }
            )
        }
