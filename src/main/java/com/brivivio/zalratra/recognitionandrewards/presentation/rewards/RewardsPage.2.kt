package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState

// Pull-to-refresh lazy list of the purchase callout, boost wallet, balance and catalog items.
// Pull-to-refresh is disabled while any wallet card is loading.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RewardsPageContent(state: UiState, contract: RewardsPageContract) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        val lazyListState = rememberLazyListState()
        // Refreshing comes from the UI state, so the indicator stays until isRefreshing is cleared
        // there.
        val pullToRefreshState =
            rememberPullRefreshState(
                refreshing = state.isRefreshing,
                onRefresh = contract::onPullToRefresh,
            )
        LazyColumn(
            modifier =
                Modifier.pullRefresh(
                    pullToRefreshState,
                    enabled = !isAnyCardLoading(state.balanceUiState, state.boostUiState)
                ),
            state = lazyListState,
            contentPadding = PaddingValues(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            if (state.isPurchaseRewardsCalloutVisible) {
                item {
                    // remember(contract) keeps the same callback instances across recompositions
                    // until the contract itself changes.
                    PurchaseRewardsCallout(
                        onFirst = remember(contract) { contract::purchaseCalloutFirst },
                        onSecond = remember(contract) { contract::purchaseCalloutSecond },
                    )
                }
            }

            // Each section is added only when its state is non-null, so a missing wallet, balance
            // or catalog leaves no empty slot or extra spacing.
            state.boostUiState?.let { boostUiState ->
                item {
                    // The history button shows only when history is enabled and no rewards catalog
                    // is present, while the details button depends on history alone.
                    BoostWalletCard(
                        boostUiState = boostUiState,
                        boostActionButtonEnabled = state.isBoostActionButtonEnabled,
                        boostHistoryButtonVisible = state.isHistoryEnabled && state.rewardsCatalog == null,
                        boostDetailsButtonVisible = state.isHistoryEnabled,
                        onBoostAction = remember(contract) { contract::boostActionClick },
                        onBoostDetailsClick = remember(contract) { contract::boostDetailsClick },
                        onBoostHistoryClick = remember(contract) { contract::boostHistoryClick },
                    )
                }
            }

            state.balanceUiState?.let {
                item { balanceItem(state, contract) }
            }

            state.rewardsCatalog?.let {
                item { rewardsCatalogItem(state, contract) }
            }
        }

        // Declared after the list so it draws over it at the top center, and it shares the pull
        // state so it follows the drag.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
