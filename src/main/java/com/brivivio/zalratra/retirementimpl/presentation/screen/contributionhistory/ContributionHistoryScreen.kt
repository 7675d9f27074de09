/*
 * Shows the contribution history screen. The first ContributionHistoryScreen resolves
 * ContributionHistoryViewModel from Koin, with parameters built from the nav args. It collects the
 * view model's UiState and hands it, with the view model's callbacks, to a stateless overload.
 * One-shot UiEvents go to observeContributionHistoryEvents with the navigator, and only while the
 * lifecycle is at least STARTED. The stateless overload renders Content, Error or Loading under a
 * top bar; Content is a pull-to-refresh list that asks for the next page near its end and shows an
 * append footer for errors or loading. The previews feed fixed states into the stateless overload.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.toBeUiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.RetirementTestIds
import com.brivivio.zalratra.retirementimpl.presentation.components.Deposit
import kotlinx.coroutines.flow.Flow
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.retirementimpl.R as RetirementImplR

/**
 * Stateful entry point that ties the view model to the stateless overload below. The view model
 * lives in the current ViewModelStoreOwner's store, so recompositions reuse the same instance for
 * as long as that store exists.
 */
@Composable
fun ContributionHistoryScreen(
    navArgs: ContributionHistoryNavArgs,
    navigator: ScreenNavigator
) {
    // Keying remember on navArgs and wrapping the call in derivedStateOf means toParameters runs
    // again only when a different navArgs value arrives. The result may be null, which the ?.let
    // below handles.
    val parameters by remember(navArgs) {
        derivedStateOf { navArgs.toParameters() }
    }
    // Koin scope used to resolve the view model; the user session scope is the fallback branch.
    val koinScope = if (ContributionHistoryViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Fails fast with an IllegalStateException when the composition provides no
    // ViewModelStoreOwner, because the view model has nowhere to be stored.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Null parameters give a null definition, so the view model is resolved without injected
    // parameters. Otherwise the lambda is remembered per params, so every recomposition hands Koin
    // the same definition, which wraps params as the single injected value.
    val parametersDefinition = parameters?.let { params ->
        remember(params) { { ParametersHolder(mutableListOf<Any?>(params)) } }
    }
    // Arguments are positional: class, store, key, creation extras, qualifier, scope and parameter
    // definition. Both key and qualifier are left null.
    val viewModel = resolveViewModel(
        ContributionHistoryViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition
    )
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default; the last value stays in place while collection is paused.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Navigation events travel apart from UiState, so they are handled once rather than replayed
    // on every recomposition.
    EventHandler(events = viewModel.uiEvent, navigator = navigator)
    // User actions go straight to the view model through method references. The AI assistant
    // request skips the view model and goes directly to the navigator.
    ContributionHistoryScreen(
        state = uiState,
        onBackClick = viewModel::onBackClick,
        onDepositItemClick = viewModel::onDepositItemClick,
        onLoadMoreItems = viewModel::onLoadMoreItems,
        onLoadMoreItemsRetryButtonClick = viewModel::onLoadMoreItemsRetryButtonClick,
        onPullToRefresh = viewModel::onPullToRefresh,
        onRetryClick = viewModel::onRetryClick,
        onNavigateRequest = navigator::navigate
    )
}

/**
 * Collects one-shot UI events and applies them through the navigator.
 */
@Composable
private fun EventHandler(
    events: Flow<ContributionHistoryViewModel.UiEvent>,
    navigator: ScreenNavigator
) {
    // Read from the composition so the collection below follows the lifecycle of the screen's
    // host.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow, so the effect starts over only when a different events instance is
    // passed.
    LaunchedEffect(events) {
        // repeatOnLifecycle cancels the inner block when the lifecycle drops below STARTED and
        // runs it again on return. Events are therefore never handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.observeContributionHistoryEvents(navigator)
        }
    }
}

/**
 * Stateless overload used by the stateful entry and by the previews. The top bar and its title
 * show in every content state; only the body below it switches.
 */
@Composable
fun ContributionHistoryScreen(
    state: ContributionHistoryViewModel.UiState,
    onBackClick: () -> Unit,
    onDepositItemClick: (Long) -> Unit,
    onLoadMoreItems: () -> Unit,
    onLoadMoreItemsRetryButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onRetryClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
) {
    PctyScaffold(
        topBar = {
            TopBar(onBackClick = onBackClick, onNavigateRequest = onNavigateRequest, text = state.title)
        }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Exhaustive when over ContentUiState: Content is matched by type because it carries
            // data, while Error and Loading are compared as single values.
            when (state.contentUiState) {
                is ContributionHistoryViewModel.UiState.ContentUiState.Content -> {
                    ContributionHistoryContent(
                        content = state.contentUiState,
                        onDepositItemClick = onDepositItemClick,
                        onLoadMoreItems = onLoadMoreItems,
                        onLoadMoreItemsRetryButtonClick = onLoadMoreItemsRetryButtonClick,
                        onPullToRefresh = onPullToRefresh,
                    )
                }

                ContributionHistoryViewModel.UiState.ContentUiState.Error -> {
                    // Full-page error; its retry goes to onRetryClick, unlike the load-more retry
                    // in the list footer.
                    PctyErrorPage(onRetryClick)
                }

                ContributionHistoryViewModel.UiState.ContentUiState.Loading -> {
                    ContributionHistoryLoading()
                }
            }
        }
    }
}

/**
 * Renders loaded deposits. It asks for more pages when scrolling nears the end and supports pull
 * to refresh, with the footer following appendLoadState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ContributionHistoryContent(
    content: ContributionHistoryViewModel.UiState.ContentUiState.Content,
    onDepositItemClick: (Long) -> Unit,
    onLoadMoreItems: () -> Unit,
    onLoadMoreItemsRetryButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
) {
    // The list state is owned by this composable. It starts again at the top whenever this branch
    // leaves composition, for example after switching to Loading and back.
    val state = rememberLazyListState()

    // Load more items once the list scrolls past the pagination threshold.
    val reachedEnd by remember { derivedStateOf { state.hasReachedPaginationThreshold() } }
    // Runs again when reachedEnd flips or a new content value arrives. After a page lands, the
    // check repeats and can request the next page without more scrolling. Only Idle with
    // hasReachedEnd false allows loading: with reachedEnd true and Idle(hasReachedEnd = false) it
    // calls onLoadMoreItems. Idle(hasReachedEnd = true) gives false. Loading and Error fail the
    // cast, and null == false is false, so requests are never duplicated while a page loads. After
    // an error, only the retry button loads again.
    LaunchedEffect(reachedEnd, content) {
        val appendLoadState = content.appendLoadState as? ContributionHistoryViewModel.UiState.LoadState.Idle
        val canLoadMoreItems = appendLoadState?.hasReachedEnd == false
        if (reachedEnd && canLoadMoreItems) onLoadMoreItems()
    }

    // content.isRefreshing drives the spinner, so it stops only once the state reports the refresh
    // as done, not when the gesture ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = content.isRefreshing,
        onRefresh = onPullToRefresh,
    )

    // The pull-refresh modifier wraps both the empty placeholder and the list. The indicator at
    // the end of this Box is drawn over whichever one is showing.
    Box(Modifier.pullRefresh(state = pullRefreshState)) {

        // An empty deposit list shows the placeholder whatever appendLoadState holds, so no
        // load-more footer appears in that case.
        if (content.deposits.isEmpty()) {
            EmptyContent()
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = state
            ) {
                // The header takes list index 0, so deposit rows start at list index 1. The test
                // tags below use the deposit index, which starts at 0.
                item {
                    HeaderItem()
                }

                // Rows are keyed by deposit id, which keeps item identity and scroll position
                // stable when pages are added or refreshed. Ids must be unique within the list,
                // because LazyColumn throws on a duplicate key.
                items(
                    count = content.deposits.size,
                    key = { index -> content.deposits[index].id },
                ) { index ->
                    val depositItem = content.deposits[index]
                    // A click reports the deposit id, not its position, so the handler does not
                    // depend on the list order.
                    DepositItem(
                        modifier = Modifier.testTag(RetirementTestIds.retirementContributionHistoryItem(index)),
                        deposit = depositItem,
                        onClick = { onDepositItemClick(depositItem.id) }
                    )
                }

                // The footer follows appendLoadState: Error adds a retry callout, Loading adds a
                // spinner row, and Idle adds nothing, whether or not the last page has been
                // reached.
                when (content.appendLoadState) {
                    is ContributionHistoryViewModel.UiState.LoadState.Error -> {
                        // Shown as a list item, so the rows already loaded stay visible above the
                        // append error.
                        item {
                            PctyCallout(
                                text = stringResource(R.string.retirement_contribution_history_load_more_error),
                                type = CalloutType.Error(),
                                layout = CalloutLayout.SingleLine
                            ) {
                                // Retry is manual here, because the threshold effect only fires
                                // for Idle and never for Error.
                                LegacyPctyOutlinedButton(
                                    stringResource(CoreR.string.components_button_retry),
                                    Color.Transparent,
                                    onLoadMoreItemsRetryButtonClick,
                                    shape = MaterialTheme.shapes.small
                                )
                            }
                        }
                    }

                    is ContributionHistoryViewModel.UiState.LoadState.Loading -> {
                        // Spinner row placed below the last deposit while the next page loads.
                        item {
                            PctyLoadingContent(modifier = Modifier.fillMaxWidth())
                        }
                    }

                    is ContributionHistoryViewModel.UiState.LoadState.Idle -> {
                    }
                }
            }
        }

        // Declared after the content so it draws on top, pinned to the top center of the Box.
        PullRefreshIndicator(
            refreshing = content.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Fills the available space and centers the empty-state message and its image.
 */
@Composable
private fun EmptyContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        PctyEmptyStatePlaceholder(
            message = stringResource(R.string.retirement_contribution_history_no_results),
            type = EmptyStateType.Normal(imageResourceId = RetirementImplR.drawable.img_recent_deposits_empty),
        )
    }
}

/**
 * Non-clickable column captions for pay period and contribution. They sit in the same two slots
 * that DepositItem uses for title and amount.
 */
@Composable
private fun HeaderItem() {
    PctyListCell(
        cellContent = {
            Text(
                text = stringResource(R.string.retirement_contribution_history_pay_period),
                style = MaterialTheme.typography.subtitle2,
                color = legacyTextLight
            )
        },
        backgroundColor = legacyGraphite100,
        showDivider = true,
        trailingContent = {
            Text(
                text = stringResource(R.string.retirement_contribution_history_contribution),
                style = MaterialTheme.typography.subtitle2,
                color = legacyTextLight
            )
        }
    )
}

/**
 * One row per deposit: the title in the main slot and the amount with a chevron in the trailing
 * slot. Dimension.wrapContent sizes the trailing slot to the amount text.
 */
@Composable
private fun DepositItem(
    modifier: Modifier,
    deposit: Deposit,
    onClick: () -> Unit
) {
    PctyListCell(
        cellContent = {
            Label(
                text = deposit.title,
                modifier = Modifier.padding(
                    horizontal = spacing.space_xs,
                    vertical = spacing.space_lg
                ),
                style = legacyBody1Regular,
            )
        },
        modifier = modifier,
        onClick = onClick,
        showDivider = true,
        trailingContent = {
            TitleWithChevron(
                title = deposit.amount,
                color = legacyTextLight
            )
        },
        trailingContentDimension = Dimension.wrapContent
    )
}

/**
 * Top bar with the title, a back button and an AI assistant button. The title is resolved from
 * UiText during composition.
 */
@Composable
private fun TopBar(
    onBackClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    text: UiText
) {
    // The AI assistant button launches with the RetirementContributions context and reports its
    // destination through onNavigateRequest; two further positional arguments are passed as null.
    PctyTopBar(
        backgroundColor = legacyGraphite1300,
        labelContent = {
            PctyTopBarTextLabel(
                text = text.asString(),
                color = Color.White
            )
        },
        labelAlignment = Alignment.CenterStart,
        startAction = {
            PctyTopBarBackButton(
                tint = Color.White,
                onClick = onBackClick
            )
        },
        endAction = {
            PctyAiAssistantButton(
                AiAssistantLaunchContext.RetirementContributions,
                onNavigateRequest,
                null,
                null,
                color = MaterialTheme.colors.surface
            )
        }
    )
}

// region Previews

@Composable
@Preview
private fun ContributionHistoryScreenContentPreview() {
    // Idle with hasReachedEnd true: the footer is empty and no page is requested.
    LegacyBrivivioTheme {
        ContributionHistoryScreen(
            state = ContributionHistoryViewModel.UiState(
                title = "2023".toBeUiText(),
                contentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                    deposits = ContributionHistoryViewModel.UiState.buildPreviewDeposits(),
                    isRefreshing = false,
                    appendLoadState = ContributionHistoryViewModel.UiState.LoadState.Idle(hasReachedEnd = true),
                )
            ),
            onBackClick = {},
            onDepositItemClick = {},
            onLoadMoreItems = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPullToRefresh = {},
            onRetryClick = {},
            onNavigateRequest = {}
        )
    }
}

/**
 * Loading append state: the deposits plus a spinner row below them.
 */
@Composable
@Preview
private fun ContributionHistoryScreenContentLoadMoreLoadingPreview() {
    LegacyBrivivioTheme {
        ContributionHistoryScreen(
            state = ContributionHistoryViewModel.UiState(
                title = "2023".toBeUiText(),
                contentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                    deposits = ContributionHistoryViewModel.UiState.buildPreviewDeposits(),
                    isRefreshing = false,
                    appendLoadState = ContributionHistoryViewModel.UiState.LoadState.Loading,
                )
            ),
            onBackClick = {},
            onDepositItemClick = {},
            onLoadMoreItems = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPullToRefresh = {},
            onRetryClick = {},
            onNavigateRequest = {}
        )
    }
}

/**
 * Error append state: the deposits plus the retry callout footer.
 */
@Composable
@Preview
private fun ContributionHistoryScreenContentLoadMoreErrorPreview() {
    LegacyBrivivioTheme {
        ContributionHistoryScreen(
            state = ContributionHistoryViewModel.UiState(
                title = "2023".toBeUiText(),
                contentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                    deposits = ContributionHistoryViewModel.UiState.buildPreviewDeposits(),
                    isRefreshing = false,
                    appendLoadState = ContributionHistoryViewModel.UiState.LoadState.Error,
                )
            ),
            onBackClick = {},
            onDepositItemClick = {},
            onLoadMoreItems = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPullToRefresh = {},
            onRetryClick = {},
            onNavigateRequest = {}
        )
    }
}

/**
 * Full-page loading state; only the top bar and the loading body show.
 */
@Composable
@Preview
private fun ContributionHistoryScreenLoadingPreview() {
    LegacyBrivivioTheme {
        ContributionHistoryScreen(
            state = ContributionHistoryViewModel.UiState(
                title = "2023".toBeUiText(),
                contentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Loading,
            ),
            onBackClick = {},
            onDepositItemClick = {},
            onLoadMoreItems = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPullToRefresh = {},
            onRetryClick = {},
            onNavigateRequest = {}
        )
    }
}

/**
 * Full-page error state with the retry page under the top bar.
 */
@Composable
@Preview
private fun ContributionHistoryScreenErrorPreview() {
    LegacyBrivivioTheme {
        ContributionHistoryScreen(
            state = ContributionHistoryViewModel.UiState(
                title = "2023".toBeUiText(),
                contentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Error,
            ),
            onBackClick = {},
            onDepositItemClick = {},
            onLoadMoreItems = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPullToRefresh = {},
            onRetryClick = {},
            onNavigateRequest = {}
        )
    }
}

/**
 * Content with no deposits: the empty placeholder replaces the list.
 */
@Composable
@Preview
private fun ContributionHistoryScreenEmptyPreview() {
    LegacyBrivivioTheme {
        ContributionHistoryScreen(
            state = ContributionHistoryViewModel.UiState(
                title = "2023".toBeUiText(),
                contentUiState = ContributionHistoryViewModel.UiState.ContentUiState.Content(
                    deposits = listOf(),
                    isRefreshing = false,
                    appendLoadState = ContributionHistoryViewModel.UiState.LoadState.Idle(hasReachedEnd = true),
                )
            ),
            onBackClick = {},
            onDepositItemClick = {},
            onLoadMoreItems = {},
            onLoadMoreItemsRetryButtonClick = {},
            onPullToRefresh = {},
            onRetryClick = {},
            onNavigateRequest = {}
        )
    }
}

// endregion
