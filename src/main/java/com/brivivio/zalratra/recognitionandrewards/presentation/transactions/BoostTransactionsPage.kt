/*
 * Renders the boost transaction history screen in Compose. The entry overload resolves
 * BoostTransactionsViewModel from a Koin scope, collects its UiState and passes it, with the view
 * model's methods as callbacks, to a stateless overload that the previews also call directly. The
 * stateless overload wraps everything in a pull-to-refresh Box and switches on the content state
 * to show a loading skeleton, a full-page error, an empty placeholder or a list grouped by date.
 * Once loaded, scroll position drives paging: crossing the threshold asks for the next page, and
 * the pagination state adds a spinner or a retry callout at the end of the list.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyPaginationErrorCallout
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.BoostTransactionsViewModel.UiState
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun BoostTransactionsPage() {
    // Picks the Koin scope the view model is resolved from: the global scope when this check
    // passes, the user-session scope otherwise.
    val koinScope = if (BoostTransactionsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed outside any
    // ViewModelStoreOwner, since resolving below needs its store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving into the owner's ViewModelStore keeps one instance for that owner across
    // recompositions instead of creating a new view model each time.
    val viewModel = resolveViewModel(
        vmClass = BoostTransactionsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null,
    )
    // Collects only while the lifecycle is at least STARTED, so no state is gathered while the
    // screen is in the background.
    val uiState by viewModel
        .uiState
        .collectAsStateWithLifecycle()

    // Hands off to the stateless overload so the layout depends only on UiState and plain
    // callbacks.
    BoostTransactionsPage(
        uiState = uiState,
        onPullRefresh = viewModel::onPullRefresh,
        onReachPagingThreshold = viewModel::onReachPaginationThreshold,
        onLoadMoreItemsRetryButtonClick = viewModel::onLoadMoreItemsRetryButtonClick,
        onPageErrorRetryButtonClick = viewModel::onPageErrorRetryButtonClick,
    )
}

@Composable
fun BoostTransactionsPage(
    uiState: UiState,
    onPullRefresh: () -> Unit,
    onReachPagingThreshold: () -> Unit,
    onLoadMoreItemsRetryButtonClick: () -> Unit,
    onPageErrorRetryButtonClick: () -> Unit,
) {
    // Refreshing is driven by uiState, so the indicator stays visible until the view model clears
    // isRefreshing, not when the gesture ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullRefresh
    )
    // pullRefresh reacts to nested scroll from its children, which is why every content branch
    // below is scrollable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = legacyGraphite300)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Exactly one of the three content states is shown; the refresh indicator is layered over
        // whichever one it is.
        when (val content = uiState.content) {
            is UiState.Content.Loaded -> LoadedContent(
                loaded = content,
                onReachPagingThreshold = onReachPagingThreshold,
                onLoadMoreItemsRetryButtonClick = onLoadMoreItemsRetryButtonClick
            )

            is UiState.Content.Loading -> TransactionsPageLoadingSkeleton()
            is UiState.Content.Error -> ErrorContent(onPageErrorRetryButtonClick)
        }
        // Declared after the content so it draws on top of it.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun LoadedContent(
    loaded: UiState.Content.Loaded,
    onReachPagingThreshold: () -> Unit,
    onLoadMoreItemsRetryButtonClick: () -> Unit,
) {
    // Remembered here, so scroll position is kept across recompositions while the content stays
    // Loaded.
    val lazyListState = rememberLazyListState()
    // derivedStateOf recomposes readers only when the boolean flips, not on every scroll frame.
    val shouldLoadNextPage by remember {
        derivedStateOf {
            lazyListState.hasReachedPaginationThreshold()
        }
    }
    // Keyed on the flag, so the callback fires once each time it turns true; staying past the
    // threshold does not call it again until the flag has gone false and back to true.
    LaunchedEffect(shouldLoadNextPage) {
        if (shouldLoadNextPage) {
            onReachPagingThreshold()
        }
    }
    // An empty group list shows the placeholder instead of a list, so no pagination footer is
    // shown in that case.
    if (loaded.transactionGroupsByDate.isEmpty()) {
        EmptyContent()
    } else {
        LazyColumn(
            modifier = Modifier.background(color = legacyBackgroundWhite),
            state = lazyListState
        ) {
            // Each group emits a header keyed by its date string, so date strings must be unique
            // across groups, because LazyColumn rejects duplicate keys; transaction rows get no
            // key and are tracked by position.
            loaded.transactionGroupsByDate.forEach { groupByDate ->
                item(key = groupByDate.date) {
                    TransactionDateHeader(date = groupByDate.date)
                }
                // Only BoostTransactionUi entries draw anything; any other TransactionUi type
                // yields an empty row.
                itemsIndexed(
                    items = groupByDate.transactions
                ) { index, it ->
                    if (it is TransactionUi.BoostTransactionUi) {
                        // The divider is left off the last row of each group: with three
                        // transactions, lastIndex is 2, so rows 0 and 1 get dividers and row 2
                        // does not.
                        BoostTransaction(
                            recipientName = it.recipientName,
                            recipientInitials = it.recipientInitials,
                            badge = it.badge,
                            amount = it.amount,
                            isPending = it.isPending,
                            showDivider = groupByDate.transactions.lastIndex != index,
                            avatarUrl = it.avatarUrl,
                            caption = it.date
                        )
                    }
                }
            }
            // The pagination state adds at most one footer item after all groups; Idle adds
            // nothing.
            when (val pagination = loaded.pagination) {
                is UiState.Content.Loaded.Pagination.Error -> item {
                    PctyPaginationErrorCallout(
                        onRetryButtonClick = onLoadMoreItemsRetryButtonClick,
                        modifier = Modifier.padding(spacing.space_xl)
                    )
                }

                is UiState.Content.Loaded.Pagination.Loading -> item {
                    // The spinner's size is space_xl, and the space_md padding sits inside that
                    // size.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(spacing.space_xl)
                            .padding(spacing.space_md)
                    )
                }

                is UiState.Content.Loaded.Pagination.Idle -> Unit
            }
        }
    }
}

/**
 * BoxScope receiver is needed for align; verticalScroll lets a pull-to-refresh gesture made over
 * the error page reach the parent Box.
 */
@Composable
private fun BoxScope.ErrorContent(onRetry: () -> Unit) {
    PctyErrorPage(
        onRetryButtonClick = onRetry,
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.Center)
            .verticalScroll(rememberScrollState())
    )
}

/**
 * Scrollable for the same reason as the error page, so pull-to-refresh still works when the list
 * is empty.
 */
@Composable
private fun EmptyContent() {
    Box(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        PctyEmptyStatePlaceholder(
            message = stringResource(id = R.string.rnr_rewards_boost_no_activity),
            type = EmptyStateType.Normal(
                imageResourceId = R.drawable.img_rewards_no_activity
            )
        )
    }
}

/**
 * Each preview feeds a fixed UiState with isRefreshing false and no-op callbacks into the
 * stateless overload.
 */
@Preview
@Composable
private fun BoostTransactionsPageLoadedPreview() {
    LegacyBrivivioTheme {
        BoostTransactionsPage(
            uiState = UiState(
                isRefreshing = false,
                content = UiState.Content.Loaded(transactionGroupsByDate = createDummyTransactions())
            ),
            onPullRefresh = {},
            onReachPagingThreshold = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPageErrorRetryButtonClick = {})
    }
}

@Preview
@Composable
private fun BoostTransactionsPageEmptyPreview() {
    LegacyBrivivioTheme {
        BoostTransactionsPage(
            uiState = UiState(
                isRefreshing = false,
                content = UiState.Content.Loaded(
                    transactionGroupsByDate = emptyList(),
                ),
            ),
            onPullRefresh = {},
            onReachPagingThreshold = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPageErrorRetryButtonClick = {})
    }
}

/**
 * Same list as the loaded preview plus a spinner footer from the Loading pagination state.
 */
@Preview
@Composable
private fun BoostTransactionsPageLoadingMorePreview() {
    LegacyBrivivioTheme {
        BoostTransactionsPage(
            uiState = UiState(
                isRefreshing = false,
                content = UiState.Content.Loaded(
                    transactionGroupsByDate = createDummyTransactions(),
                    pagination = UiState.Content.Loaded.Pagination.Loading,
                )
            ),
            onPullRefresh = {},
            onReachPagingThreshold = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPageErrorRetryButtonClick = {}
        )
    }
}

/**
 * Shows the retry callout that Pagination.Error appends after the groups.
 */
@Preview
@Composable
private fun BoostTransactionsPageLoadingMoreErrorPreview() {
    LegacyBrivivioTheme {
        BoostTransactionsPage(
            uiState = UiState(
                isRefreshing = false,
                content = UiState.Content.Loaded(
                    transactionGroupsByDate = createDummyTransactions(),
                    pagination = UiState.Content.Loaded.Pagination.Error,
                )
            ),
            onPullRefresh = {},
            onReachPagingThreshold = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPageErrorRetryButtonClick = {})
    }
}

/**
 * Content.Loading shows the skeleton in place of any list.
 */
@Preview
@Composable
private fun BoostTransactionsPageLoadingPreview() {
    LegacyBrivivioTheme {
        BoostTransactionsPage(
            uiState = UiState(
                isRefreshing = false,
                content = UiState.Content.Loading
            ),
            onPullRefresh = {},
            onReachPagingThreshold = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPageErrorRetryButtonClick = {})
    }
}

/**
 * Content.Error fills the page with the error view and its retry button.
 */
@Preview
@Composable
private fun BoostTransactionsPageErrorPreview() {
    LegacyBrivivioTheme {
        BoostTransactionsPage(
            uiState = UiState(
                isRefreshing = false,
                content = UiState.Content.Error
            ),
            onPullRefresh = {},
            onReachPagingThreshold = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPageErrorRetryButtonClick = {})
    }
}

/**
 * Builds three groups that share the same three transactions, dated 0, 1 and 3 days before one
 * base date, so each header string, and thus each header key, differs.
 */
private fun createDummyTransactions(): List<TransactionGroupByDate> {
    val baseTransaction = TransactionUi.BoostTransactionUi(
        recipientName = "Alex Sample",
        recipientInitials = "AS",
        amount = "$25",
        isPending = false,
        badge = RecognitionBadge(
            "helpinghand",
            "2000",
            RecognitionBadge.RecognitionBadgeType.Standard,
            "Helping Hand",
            "Stepping up to help out",
            "",
            RecognitionBadge.BadgeProgramType.None,
            ""
        ),
        avatarUrl = null,
        date = null
    )
    // The copies change only the name and initials, leaving amount, badge and the null avatar and
    // date the same.
    val baseTransactions = listOf(
        baseTransaction,
        baseTransaction.copy(
            recipientName = "Blake Example",
            recipientInitials = "BE"
        ),
        baseTransaction.copy(
            recipientName = "Casey Demo",
            recipientInitials = "CD"
        )
    )
    val mondayDate = LocalDate(2024, 6, 26)
    return listOf(
        TransactionGroupByDate(
            date = mondayDate.format(DateStyle.ShortPadded),
            transactions = baseTransactions,
        ),
        TransactionGroupByDate(
            date = mondayDate.minus(1, DateTimeUnit.DAY).format(DateStyle.ShortPadded),
            transactions = baseTransactions
        ),
        TransactionGroupByDate(
            date = mondayDate.minus(3, DateTimeUnit.DAY).format(DateStyle.ShortPadded),
            transactions = baseTransactions
        )
    )
}
