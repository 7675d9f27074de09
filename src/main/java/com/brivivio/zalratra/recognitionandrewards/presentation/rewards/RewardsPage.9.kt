package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyMediumTitle
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.BoostTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.CashRedemptionTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.GiftCardRedemptionTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi

@Composable
private fun HistoryContent(data: HistoryData, onGiftCardClick: (GiftCardOrder) -> Unit) {
    // An empty list shows only the empty-state text, without the section title.
    if (data.data.isEmpty()) {
        EmptyHistory(data.emptyText, modifier = Modifier.padding(spacing.space_xl))
    } else {
        Column(
            modifier = Modifier.padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = data.title,
                modifier = Modifier.padding(spacing.space_xl),
                color = legacyTextLight,
                style = legacyMediumTitle
            )

            // A divider goes before every row except the first, so n rows get n - 1 dividers and
            // none sit above the first row or below the last.
            data.data.forEachIndexed { index, it ->
                if (index != 0) Divider(
                    modifier = Modifier.padding(horizontal = spacing.space_xl)
                )
                // Each row type gets its own composable. The unnamed false is passed by position,
                // so it must stay in that slot if the argument order changes. Tapping a gift card
                // row passes that row's giftCardOrder to onGiftCardClick.
                when (it) {
                    is TransactionUi.BoostTransactionUi -> BoostTransaction(
                        recipientName = it.recipientName,
                        recipientInitials = it.recipientInitials,
                        badge = it.badge,
                        amount = it.amount,
                        isPending = it.isPending,
                        false,
                        avatarUrl = it.avatarUrl,
                        date = it.date
                    )
                    is TransactionUi.CashRedemptionTransactionUi -> CashRedemptionTransaction(
                        bankAccount = it.bankAccount,
                        amount = it.amount,
                        isPending = it.isPending,
                        false,
                        date = it.date
                    )
                    is TransactionUi.GiftCardRedemptionTransactionUi -> GiftCardRedemptionTransaction(
                        giftCard = it.giftCard,
                        amount = it.amount,
                        pending = it.isPending,
                        false,
                        date = it.date
                    ) { onGiftCardClick(it.giftCardOrder) }
                }
            }
        }
    }
}

/**
 * Shows an error callout inside a card. action defaults to null, so callers can leave it out.
 */
@Composable
private fun CardError(
    title: String,
    message: String,
    action: Action? = null
) {
    CardContainer(title = title, action = action) {
        // The two padding calls add up to horizontal and bottom padding only, with none on top.
        PctyCallout(
            text = message,
            type = CalloutType.Error(R.drawable.ic_error_white_filled),
            modifier = Modifier
                .padding(horizontal = spacing.space_xl)
                .padding(bottom = spacing.space_xl)
        )
    }
}
