/*
 * Renders RedemptionTransactionsPage in three loaded states that differ only in pagination: Idle,
 * Loading with skeleton rows, and Error. Each one wraps the page in LegacyBrivivioTheme and builds
 * a UiState with isRefreshing false and the groups from createDummyTransactions. Each also passes
 * empty lambdas for every callback, so nothing reaches a view model. createDummyTransactions
 * builds three date groups from one fixed date. All three groups share one two-row list holding a
 * cash redemption and a gift card redemption.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyPaginationErrorCallout
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * With Idle pagination, the loaded groups are shown with no load-more activity or pagination error
 * set.
 */
@Composable
private fun RedemptionTransactionsPageLoadedPreview() {
  LegacyBrivivioTheme {
    // Every callback is an empty lambda, so pull-refresh, reaching the paging threshold, both
    // retry buttons and gift card taps have no effect.
    RedemptionTransactionsPage(
        uiState = RedemptionTransactionsViewModel.UiState(
            isRefreshing = false,
            content = RedemptionTransactionsViewModel.UiState.Content.Loaded(
                transactionGroupsByDate = createDummyTransactions(),
                pagination = RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Idle,
            ),
        ),
        onPullRefresh = {},
        onReachPagingThreshold = {},
        onLoadMoreItemsRetryButtonClick = {},
        onPageErrorRetryButtonClick = {},
        onGiftCardTransactionClick = {},
    )
  }
}

/**
 * Uses the same groups as the idle case, with pagination Loading and numberOfSkeletons 5, to show
 * placeholder rows while more items load.
 */
@Composable
private fun RedemptionTransactionsPageLoadingMorePreview() {
  LegacyBrivivioTheme {
    // Only the pagination value differs from the idle case; data and callbacks are built the same
    // way.
    RedemptionTransactionsPage(
        uiState = RedemptionTransactionsViewModel.UiState(
            isRefreshing = false,
            content = RedemptionTransactionsViewModel.UiState.Content.Loaded(
                transactionGroupsByDate = createDummyTransactions(),
                pagination = RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Loading(
                    numberOfSkeletons = 5
                ),
            ),
        ),
        onPullRefresh = {},
        onReachPagingThreshold = {},
        onLoadMoreItemsRetryButtonClick = {},
        onPageErrorRetryButtonClick = {},
        onGiftCardTransactionClick = {},
    )
  }
}

/**
 * Uses the same groups, with pagination set to the Error object instead of a Loading count.
 */
@Composable
private fun RedemptionTransactionsPageLoadingMoreErrorPreview() {
  LegacyBrivivioTheme {
    // isRefreshing stays false here, as in the other two cases, so pagination is the only input
    // that varies across them.
    RedemptionTransactionsPage(
        uiState = RedemptionTransactionsViewModel.UiState(
            isRefreshing = false,
            content = RedemptionTransactionsViewModel.UiState.Content.Loaded(
                transactionGroupsByDate = createDummyTransactions(),
                pagination = RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Error,
            ),
        ),
        onPullRefresh = {},
        onReachPagingThreshold = {},
        onLoadMoreItemsRetryButtonClick = {},
        onPageErrorRetryButtonClick = {},
        onGiftCardTransactionClick = {},
    )
  }
}

/**
 * Every group reuses the same two-item list, so each date header shows one cash row and one gift
 * card row.
 */
private fun createDummyTransactions(): List<TransactionGroupByDate> {
  // Builds two rows: a cash redemption with a masked account and a gift card redemption carrying a
  // full GiftCardOrder. Each row passes an unnamed Boolean false as its third argument and has a
  // row date string of its own, not tied to the group dates.
  val transactions = listOf(
      TransactionUi.CashRedemptionTransactionUi(
          redemptionInstructions = "US BANK (...5555)",
          value = "$20",
          false,
          date = "4/15/2023",
      ),
      TransactionUi.GiftCardRedemptionTransactionUi(
          name = "Amazon Gift Card",
          value = "$20",
          false,
          date = "4/15/2023",
          giftCard = GiftCardOrder(
              externalRefId = "3",
              rewardName = "Amazon Gift Card",
              wording = "332",
              attribution = "",
              buttonText = "Redeem here",
              imageUrl = null,
              redemptionUrl = "",
          ),
      )
  )
  // A fixed date keeps preview output the same on every run. The groups fall on this date and on
  // one and three days earlier.
  val lastWeek = LocalDate(2024, 6, 26)

    // Each group header comes from format(DateStyle.ShortPadded) applied to the fixed date or one
    // of its offsets. All three groups hold the same transactions list, so changing the rows above
    // changes every group.
    return listOf(
        TransactionGroupByDate(
            date = lastWeek.format(DateStyle.ShortPadded),
            transactions = transactions,
        ),
        TransactionGroupByDate(
            date = lastWeek.minus(1, DateTimeUnit.DAY).format(DateStyle.ShortPadded),
            transactions = transactions
        ),
        TransactionGroupByDate(
            date = lastWeek.minus(3, DateTimeUnit.DAY).format(DateStyle.ShortPadded),
            transactions = transactions
        )
    )
}
