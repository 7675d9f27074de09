package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.recognitionandrewards.R

private fun LazyListScope.rewardsPageBalanceItem(
    state: RewardsViewModel.UiState,
    contract: RewardsPageContract,
) {
    // Adds exactly one entry to the lazy list for the balance card.
    item {
        with(state) {
            // The third flag is true only when history is enabled and no catalog is loaded; the
            // fourth follows the history flag alone.
            BalanceWalletCard(
                balanceUiState,
                isBalanceActionButtonEnabled,
                isHistoryEnabled && rewardsCatalog == null,
                isHistoryEnabled,
                remember(contract) { contract::onBalanceActionClick },
                remember(contract) { contract::navigateToRewardsCatalog },
                remember(contract) { contract::navigateToRewardsHistory },
                remember(contract) { contract::redeemGiftCardType },
            )
        }
    }
}

private fun LazyListScope.rewardsPageCatalogItem(
    state: RewardsViewModel.UiState,
    contract: RewardsPageContract,
) {
    item {
        with(state) {
            // Read once so the same catalog value is passed to the card even when it is null.
            val rewardsCatalogUiState = rewardsCatalog
            // Both references are rebuilt only when the contract changes, keeping the card's
            // callback arguments stable.
            val navigateToRewardsCatalogFilterByKey =
                remember(contract) { contract::navigateToRewardsCatalogFilterByKey }
            val navigateToRewardsCatalog =
                remember(contract) { contract::navigateToRewardsCatalog }
            CatalogCard(
                rewardsCatalogUiState,
                navigateToRewardsCatalog,
                navigateToRewardsCatalogFilterByKey,
            )
        }
    }
}

@Composable
private fun PurchaseRewardsCallout(
    viewAdoptionKit: () -> Unit,
    scheduleDemo: () -> Unit,
) {
    PctyCallout(
        text = stringResource(R.string.rnr_rewards_purchase_rewards_prompt),
        calloutType = CalloutType.Info,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                LegacyPctyOutlinedButton(
                    text = stringResource(R.string.rnr_rewards_purchase_rewards_view_adoption_kit),
                    backgroundColor = Color.Transparent,
                    onClick = viewAdoptionKit,
                    shape = MaterialTheme.shapes.small,
                )

                LegacyPctyOutlinedButton(
                    text = stringResource(R.string.rnr_rewards_purchase_rewards_schedule_demo),
                    backgroundColor = Color.Transparent,
                    onClick = scheduleDemo,
                    shape = MaterialTheme.shapes.small,
                )
            }
        },
    )
}

@Composable
private fun CardContainerSkeleton(
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    content: @Composable BoxScope.() -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier =
                Modifier
                    .padding(contentPadding),
            content = content,
        )
    }
}
