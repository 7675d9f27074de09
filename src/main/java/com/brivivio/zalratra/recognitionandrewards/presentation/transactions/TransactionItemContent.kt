/*
 * Renders one redemption transaction row by choosing the row composable from the TransactionUi
 * subtype and passing it the amount, pending flag, date caption and divider flag.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder

/**
 * One row of the redemption transactions list; [showDivider] draws the separator below it.
 */
@Composable
internal fun TransactionItem(
    transaction: TransactionUi,
    showDivider: Boolean,
    onGiftCardTransactionClick: (GiftCardOrder) -> Unit,
) {
    // Only gift card rows get a click handler; cash rows are given no onClick.
    when (transaction) {
        is TransactionUi.BoostTransactionUi -> {
        }

        is TransactionUi.CashRedemptionTransactionUi -> CashRedemptionTransaction(
            bankAccount = transaction.bankAccount,
            amount = transaction.amount,
            isPending = transaction.isPending,
            showDivider = showDivider,
            caption = transaction.date
        )

        is TransactionUi.GiftCardRedemptionTransactionUi -> {
            // Keyed on the callback and the transaction, so the same click lambda is kept across
            // recompositions until either changes; it passes on the gift card order, not the whole
            // row.
            val onClick = remember(onGiftCardTransactionClick, transaction) {
                { onGiftCardTransactionClick(transaction.giftCardOrder) }
            }

            GiftCardRedemptionTransaction(
                giftCardName = transaction.giftCard,
                amount = transaction.amount,
                isPending = transaction.isPending,
                showDivider = showDivider,
                caption = transaction.date,
                onClick =  onClick
            )
        }
    }
}
