package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlockWithPayload
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCard
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState

/**
 * Expects giftCards to hold at least four items: fewer throws IndexOutOfBoundsException when
 * composed, and items after the fourth are never shown. All four cards share the same throttled
 * click block.
 */
@Composable
private fun CatalogCardContent(
    loaded: UiState.RewardsCatalogUiState.Loaded,
    onGiftCardClick: (String) -> Unit,
) {
    // Throttles repeated taps on the gift cards
    val throttledOnGiftCardClick = rememberThrottledBlockWithPayload(onGiftCardClick)
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every card gets weight 1f, so the two cards in each row split the width left after
        // spacing equally.
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
            verticalAlignment = Alignment.Top,
        ) {
            GiftCard(
                item = loaded.giftCards[0],
                onClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
            GiftCard(
                item = loaded.giftCards[1],
                onClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
            verticalAlignment = Alignment.Top,
        ) {
            GiftCard(
                item = loaded.giftCards[2],
                onClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
            GiftCard(
                item = loaded.giftCards[3],
                onClick = throttledOnGiftCardClick,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun BalanceWalletCard(
    state: UiState.WalletUiState,
    showBalanceDetails: Boolean,
    showHistory: Boolean,
    showRedeem: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    // Loading passes showHistory to the skeleton, so its layout can follow whether history will
    // appear. Only Loaded can show a pending tag, a bank account callout or history. Disabled
    // always passes false or null for these and shows its balance text as it is, without
    // asString().
    when (state) {
        is UiState.WalletUiState.Loading -> WalletCardSkeleton(showHistory)
        is UiState.WalletUiState.Error -> CardError(
            title = stringResource(R.string.rnr_rewards_balance_title),
            message = state.errorMessage.asString(),
        )
        is UiState.WalletUiState.Loaded -> {
            // takeIf makes history null when showHistory is false, so HistoryData is built but
            // dropped instead of being passed as an empty list.
            WalletContent(
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick,
                showRedeem = showRedeem,
                onHistoryClick = onHistoryClick,
                balanceText = state.postedBalanceFormatted.asString(),
                showBalanceDetails = true,
                failedMode = showBalanceDetails,
                showPendingTransactionTag = state.showPendingTransactionTag,
                bankAccountCallout = state.bankAccountCallout,
                history = HistoryData(
                    title = stringResource(R.string.rnr_rewards_balance_list_title),
                    noActivity = stringResource(R.string.rnr_rewards_redeem_no_activity),
                    transfers = state.transfers,
                ).takeIf { showHistory },
                onGiftCardOrder = onGiftCardOrder,
            )
        }
        is UiState.WalletUiState.Disabled -> WalletContent(
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            showRedeem = showRedeem,
            onHistoryClick = onHistoryClick,
            balanceText = state.balanceFormatted,
            showBalanceDetails = false,
            failedMode = false,
            showPendingTransactionTag = false,
            bankAccountCallout = null,
            history = null,
            onGiftCardOrder = onGiftCardOrder,
        )
    }
}
