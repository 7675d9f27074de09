/*
 * Maps a WalletTransfer to one TransactionUi row, choosing the row kind from the wallet type and
 * whether a gift card order is attached. The private builders share two formatters: amounts become
 * locale strings or empty text, and the request date appears only when isDateVisible is true and
 * it parses.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfer
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType

/**
 * Name, initials and avatar come from the destination; avatarUrl is null when the destination has
 * no image file.
 */
private fun WalletTransfer.toBoostTransactionUi(isDateVisible: Boolean) =
    TransactionUi.BoostTransactionUi(
        recipientName = destination.name,
        recipientInitials = destination.initials,
        amount = formatAmountOrEmpty(amount),
        isPending = isPending,
        date = if (isDateVisible) formatDateOrNull(requestedDateTime) else null,
        badge = badge,
        avatarUrl = destination.imageFile?.url
    )

/**
 * For cash redemptions the destination's name is shown as the bank account.
 */
private fun WalletTransfer.toCashRedemptionTransactionUi(isDateVisible: Boolean) =
    TransactionUi.CashRedemptionTransactionUi(
        bankAccount = destination.name,
        amount = formatAmountOrEmpty(amount),
        isPending = isPending,
        date = if (isDateVisible) formatDateOrNull(requestedDateTime) else null,
    )

private fun WalletTransfer.toGiftCardRedemptionTransactionUi(
    isDateVisible: Boolean,
    giftCardOrder: GiftCardOrder,
) = TransactionUi.GiftCardRedemptionTransactionUi(
    giftCard = giftCardOrder.rewardName,
    amount = formatAmountOrEmpty(amount),
    isPending = isPending,
    date = if (isDateVisible) formatDateOrNull(requestedDateTime) else null,
    giftCardOrder = giftCardOrder
)

fun WalletTransfer.toTransactionUiOrNull(
    walletType: WalletType,
    isDateVisible: Boolean
): TransactionUi? = when {
    walletType == WalletType.Boost -> toBoostTransactionUi(isDateVisible)
    // Order matters: this branch must precede the cash branch, which matches every Redemption; the
    // !! relies on the isNotNull check just made.
    walletType == WalletType.Redemption && giftCardOrder.isNotNull() ->
        toGiftCardRedemptionTransactionUi(isDateVisible, giftCardOrder!!)
    walletType == WalletType.Redemption -> toCashRedemptionTransactionUi(isDateVisible)
    else -> {
        // any other wallet types of transactions are not supported
        null
    }
}

/**
 * A null input, or any parsing or conversion step that returns null, yields null instead of a date
 * string.
 */
private fun formatDateOrNull(date: String?): String? = date?.parseMixedUTCToInstant()?.toLocalDate()
    ?.format(style = DateStyle.ShortPadded)

/**
 * A null amount becomes an empty string, so every row's amount field is non-null.
 */
private fun formatAmountOrEmpty(amount: Money?): String =
    amount?.formatByLocaleWithZeroMinimumFractionDigits().orEmpty()
