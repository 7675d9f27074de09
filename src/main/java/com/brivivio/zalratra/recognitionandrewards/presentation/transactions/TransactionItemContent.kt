package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder

internal class TransactionItemContent(
    private val items: List<TransactionUi>,
    private val transactionGroup: TransactionGroupByDate,
    private val onGiftCardTransactionClick: (GiftCardOrder) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val transactionUi = items[index]
        // True for every row except the group's last, so a separator is drawn between rows but not
        // after the final one.
        val isLastIndex = transactionGroup.transactions.lastIndex != index

        // Boost transactions render nothing.
        when (transactionUi) {
            is TransactionUi.BoostTransactionUi -> {
            }

            is TransactionUi.CashRedemptionTransactionUi -> CashRedemptionTransaction(
                bankAccount = transactionUi.bankAccount,
                amount = transactionUi.amount,
                isPending = transactionUi.isPending,
                isShowSeparator = isLastIndex,
                date = transactionUi.date
            )

            is TransactionUi.GiftCardRedemptionTransactionUi -> {
                // Keyed on the callback and the transaction so the same click lambda is reused
                // across recompositions and rebuilt only when either changes.
                val onClick = remember(onGiftCardTransactionClick, transactionUi) {
                    { onGiftCardTransactionClick(transactionUi.giftCardOrder) }
                }

                GiftCardRedemptionTransaction(
                    giftCardName = transactionUi.giftCard,
                    amount = transactionUi.amount,
                    isPending = transactionUi.isPending,
                    isShowSeparator = isLastIndex,
                    date = transactionUi.date,
                    onClick =  onClick
                )
            }
        }
    }
}
