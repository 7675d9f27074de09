/*
 * Models three kinds of transaction row for display, each holding already-formatted amount and
 * date strings rather than raw money or timestamps. The sealed hierarchy lets callers handle every
 * row kind in an exhaustive when.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

sealed class TransactionUi {
    data class BoostTransactionUi(
        val recipientName: String,
        val recipientInitials: String,
        val amount: String,
        val isPending: Boolean,
        val badge: RecognitionBadge?,
        val avatarUrl: String?,
        val date: String?,
    ) : TransactionUi()

    data class CashRedemptionTransactionUi(
        val bankAccount: String,
        val amount: String,
        val isPending: Boolean,
        val date: String?,
    ) : TransactionUi()

    /**
     * Unlike the other two rows, it also carries the source GiftCardOrder itself, not just
     * formatted strings.
     */
    data class GiftCardRedemptionTransactionUi(
        val giftCard: String,
        val amount: String,
        val isPending: Boolean,
        val date: String?,
        val giftCardOrder: GiftCardOrder,
    ) : TransactionUi()
}
