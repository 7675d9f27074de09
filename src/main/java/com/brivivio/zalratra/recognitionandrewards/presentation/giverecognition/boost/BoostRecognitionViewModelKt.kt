/*
 * Computes the total for a per-recipient amount and checks it against the wallet balance, where a
 * total equal to the balance passes.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import java.math.BigDecimal

internal fun BigDecimal.getTotalCost(recipientCount: Int) = multiply(recipientCount.toBigDecimal())

internal fun isAmountExceeded(
    amount: BigDecimal,
    recipientCount: Int,
    walletBalance: BigDecimal,
) = amount.getTotalCost(recipientCount) > walletBalance
