/*
 * Renders the list of gift card redemption transactions, with pull-to-refresh, paging and separate
 * loading, error and empty screens. The first overload gets the view model from Koin, collects its
 * state and one-off events while the screen is at least STARTED, and passes the state and handler
 * references to the second overload, which has no state of its own. That overload picks one of
 * three content branches and keeps the refresh indicator on top. Loaded content shows a date
 * header above each group's rows. It asks for more data when the list nears its end and adds a
 * footer for paging errors or paging in progress. The previews render the empty, loading and error
 * states with no-op handlers.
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

@Composable
fun RedemptionTransactionsPage(navigator: ScreenNavigator) {
  // Resolve the view model from the global or the user session Koin scope
  val koinScope: Scope = if (RedemptionTransactionsViewModel::class is GlobalViewModel) {
    Injector.getGlobalScope()
  } else {
    Injector.getUserSessionScope()
  }
  // The composition local can be null when no owner is provided; throwing here stops the view
  // model from being resolved without a store to keep it in.
  val viewModelStoreOwner = LocalViewModelStoreOwner.current
      ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  // The view model comes from the owner's ViewModelStore with a null key, so recompositions get
  // back the instance already held in that store instead of building a new one.
  val vm = resolveViewModel(
      vmClass = RedemptionTransactionsViewModel::class,
      viewModelStore = viewModelStoreOwner.viewModelStore,
      key = null,
      extras = defaultExtras(viewModelStoreOwner),
      qualifier = null,
      scope = koinScope,
      parameters = null,
  )
  // Collection pauses while the lifecycle is below STARTED, so the screen does not take in state
  // it cannot show.
  val state by vm.uiState.collectAsStateWithLifecycle()
  val events = vm.uiEvent
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // The effect is keyed on the event flow, so it restarts only if a different flow instance
  // appears. repeatOnLifecycle cancels the event collection when the screen drops below STARTED
  // and starts it again on return, so navigation events are not handled in the background.
  LaunchedEffect(events) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      collectEvents(events, navigator)
    }
  }
  // Method references keep the view model out of the layout code, which lets the previews drive it
  // with plain lambdas.
  RedemptionTransactionsPage(
      uiState = state,
      onPullRefresh = vm::onPullRefresh,
      onReachPagingThreshold = vm::onReachPaginationThreshold,
      onLoadMoreItemsRetryButtonClick = vm::onLoadMoreItemsRetryButtonClick,
      onPageErrorRetryButtonClick = vm::onPageErrorRetryButtonClick,
      onGiftCardTransactionClick = vm::onGiftCardTransactionClick,
  )
}

@Composable
fun RedemptionTransactionsPage(
    uiState: RedemptionTransactionsViewModel.UiState,
    onPullRefresh: () -> Unit,
    onReachPagingThreshold: () -> Unit,
    onLoadMoreItemsRetryButtonClick: () -> Unit,
    onPageErrorRetryButtonClick: () -> Unit,
    onGiftCardTransactionClick: (GiftCardOrder) -> Unit,
) {
  // The spinner follows uiState.isRefreshing, so it stays visible until the view model clears the
  // flag, not just until the gesture ends.
  val refreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onPullRefresh)

  // The pull gesture is attached to the outer Box, so it covers every content branch. It only
  // receives drags from nested scrollable content, which is why the error and empty views are made
  // scrollable.
  Box(Modifier
      .fillMaxSize()
      .background(legacyGraphite300)
      .pullRefresh(refreshState)
  ) {
    when (val content = uiState.content) {
      is RedemptionTransactionsViewModel.UiState.Content.Loaded ->
        LoadedContent(content, onReachPagingThreshold, onLoadMoreItemsRetryButtonClick, onGiftCardTransactionClick)
      is RedemptionTransactionsViewModel.UiState.Content.Loading -> TransactionsPageLoadingSkeleton()
      is RedemptionTransactionsViewModel.UiState.Content.Error -> ErrorContent(onPageErrorRetryButtonClick)
    }

    // The indicator is declared after the content, so it draws above whichever branch is shown.
    PullRefreshIndicator(refreshing = uiState.isRefreshing, refreshState, modifier = Modifier.align(Alignment.TopCenter))
  }
}

@Composable
private fun LoadedContent(
    loaded: RedemptionTransactionsViewModel.UiState.Content.Loaded,
    onReachPagingThreshold: () -> Unit,
    onLoadMoreItemsRetryButtonClick: () -> Unit,
    onGiftCardTransactionClick: (GiftCardOrder) -> Unit
) {
  val listState = rememberLazyListState()
  // derivedStateOf reads the list position on every scroll but only emits when the boolean result
  // changes, so the effect below restarts only when the result flips.
  val hasReachedPagingThreshold by remember { derivedStateOf { listState.hasReachedPaginationThreshold() } }
  // The callback fires once each time the threshold flag goes from false to true. If the user
  // stays at the threshold after new items arrive, the flag stays true and no second request is
  // made until it drops and rises again.
  LaunchedEffect(hasReachedPagingThreshold) { if (hasReachedPagingThreshold) onReachPagingThreshold() }

  // The list state and paging effect are set up before this check, so they stay in place whether
  // the empty view or the list is shown.
  if (loaded.transactionGroupsByDate.isEmpty()) {
    EmptyContent()
  } else {
    LazyColumn(modifier = Modifier.background(legacyBackgroundWhite), state = listState) {
      for (transactionGroup in loaded.transactionGroupsByDate) {
        // The date is the item key, and lazy list keys must be unique. Two groups with the same
        // date would break the list, while the transaction rows have no key and are tracked by
        // position.
        item(key = transactionGroup.date) {
          TransactionDateHeader(transactionGroup.date)
        }
        itemsIndexed(transactionGroup.transactions) { index, transaction ->
          TransactionItem(
              transaction = transaction,
              showDivider = index != transactionGroup.transactions.lastIndex,
              onGiftCardTransactionClick = onGiftCardTransactionClick,
          )
        }
      }

      // The footer goes after every group, so it appears only at the very end of the list. Idle
      // adds no item.
      when (loaded.pagination) {
        is RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Error -> {
          item {
            PctyPaginationErrorCallout(onLoadMoreItemsRetryButtonClick, Modifier.padding(spacing.space_xl))
          }
        }

        is RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Loading -> {
          item {
            TransactionLoadingSkeleton()
          }
        }

        RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Idle -> {} // no-op
      }
    }
  }
}

@Composable
private fun BoxScope.ErrorContent(onRetry: () -> Unit) {
  // As a BoxScope extension it can centre itself in the page's Box. The vertical scroll lets the
  // pull-to-refresh gesture reach it even when the content fits the screen.
  PctyErrorPage(
      onRetryButtonClick = onRetry,
      modifier = Modifier
          .fillMaxSize()
          .align(Alignment.Center)
          .verticalScroll(rememberScrollState())
  )
}

@Composable
private fun EmptyContent() {
  // The scroll modifier serves the same purpose as in the error view: it gives pull-to-refresh a
  // scrollable child on a screen that would otherwise have nothing to drag.
  Box(
      Modifier
          .fillMaxSize()
          .verticalScroll(rememberScrollState()),
      contentAlignment = Alignment.Center
  ) {
    PctyEmptyStatePlaceholder(
        message = stringResource(R.string.rnr_rewards_redeem_no_activity),
        type = EmptyStateType.Normal(
            imageResourceId = R.drawable.img_rewards_no_activity,
        ),
    )
  }
}

// region Previews

@Composable
private fun RedemptionTransactionsPageEmptyPreview() {
  // A Loaded state with no groups and Idle paging goes to the EmptyContent branch, not the list.
  LegacyBrivivioTheme {
    RedemptionTransactionsPage(
        uiState = RedemptionTransactionsViewModel.UiState(
            isRefreshing = false,
            content = RedemptionTransactionsViewModel.UiState.Content.Loaded(
                transactionGroupsByDate = emptyList(),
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

@Composable
private fun RedemptionTransactionsPageLoadingPreview() {
  LegacyBrivivioTheme {
    // The Loading content shows only the full-page skeleton; no list state or paging effect is
    // created.
    RedemptionTransactionsPage(
        uiState = RedemptionTransactionsViewModel.UiState(
            isRefreshing = false,
            content = RedemptionTransactionsViewModel.UiState.Content.Loading
        ),
        onPullRefresh = {},
        onReachPagingThreshold = {},
        onLoadMoreItemsRetryButtonClick = {},
        onPageErrorRetryButtonClick = {},
        onGiftCardTransactionClick = {},
    )
  }
}

@Composable
private fun RedemptionTransactionsPageErrorPreview() {
  LegacyBrivivioTheme {
    // The Error content shows the full-page error view, whose retry button calls
    // onPageErrorRetryButtonClick.
    RedemptionTransactionsPage(
        uiState = RedemptionTransactionsViewModel.UiState(
            isRefreshing = false,
            content = RedemptionTransactionsViewModel.UiState.Content.Error
        ),
        onPullRefresh = {},
        onReachPagingThreshold = {},
        onLoadMoreItemsRetryButtonClick = {},
        onPageErrorRetryButtonClick = {},
        onGiftCardTransactionClick = {},
    )
  }
}

// endregion
