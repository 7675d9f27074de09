/*
 * Shows a paged list of recent retirement deposits under a date-filter bar, with pull-to-refresh
 * and separate loading, error and empty states. The public entry point registers and resolves the
 * view model, collects its UI state, and hands that state plus the view model's handlers to a
 * stateless overload that only renders. One-shot events from the view model go through a separate
 * collector: it navigates, closes the page, or opens the filter bottom sheet from the current data
 * content. Scrolling near the end of the list asks the view model for the next page, but only
 * while the append state is idle and not at the end.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.tooling.preview.Preview
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.new

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.graphite100
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.corepresentation.theme.graphite200
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.retirementapi.domain.RetirementDateFilter
import com.brivivio.zalratra.retirementimpl.R
import com.brivivio.zalratra.retirementimpl.presentation.components.Deposit
import com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.datefilter.DatePickerOptionUiModel

import kotlinx.coroutines.flow.Flow

/**
 * Wires the screen to its view model: it makes sure a factory is registered, resolves the model in
 * the chosen Koin scope, and then passes state, events and method references on to the event
 * collector and the stateless screen.
 */
@Composable
fun RecentDepositsScreen(
    injector: Injector,
    navigator: ScreenNavigator
) {
    // Register the view model factory on first use
    if (!injector.koinApp.koin.containsDefinition(RecentDepositsViewModel::class)) {
        // The definition check runs on every composition, so the factory is added only once per
        // Koin application instead of on each recomposition.
        injector.modules(module {
            // A factory definition builds a new RecentDepositsViewModel each time Koin resolves
            // it; `new` fills the constructor parameters from the same container.
            InjectorModuleDefinition(module.factory { new(::RecentDepositsViewModel) })
        })
    }

    // The global scope is used only when this check holds; otherwise the model is tied to the user
    // session scope.
    val scope = if (RecentDepositsViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    val model = koinViewModel<RecentDepositsViewModel>(scope = scope)

    // Collection follows the lifecycle, so state updates stop while the screen is below the
    // started state.
    val state by model.uiState.collectAsStateWithLifecycle()
    // The current state is passed in so that ShowOptions can read the latest content when it
    // builds the bottom sheet.
    EventHandler(model.uiEvent, model::onFilterSelectionApplyClick, model::onFilterSelectionCloseClick, model::onFilterSelectionEnter, navigator, state)

    RecentDepositsScreen(state, model::onBackClick, model::onFilterClick, model::onLoadMoreItems, model::onLoadMoreItemsRetryButtonClick, model::onPullToRefresh, model::onFilterResetClick, model::onRetryClick)
}

/**
 * Collects one-shot UI events and maps each one to navigation or a filter-sheet action; it draws
 * nothing itself.
 */
@Composable
private fun EventHandler(
    events: Flow<PctyUiEvent>,
    onFilterSelectionApplyClick: (RetirementDateFilter) -> Unit,
    onFilterSelectionCloseClick: () -> Unit,
    onFilterSelectionEnter: () -> Unit,
    navigator: ScreenNavigator,
    uiState: RecentDepositsViewModel.UiState,
) {
    // The collector below runs for a long time, so it reads state through this holder to see the
    // latest value without restarting the effect on every state change.
    val currentUiState by rememberUpdatedState(uiState)
    // Keyed only on the flow, so collection restarts only if a different flow instance is passed
    // in.
    LaunchedEffect(events) {
        events.collect { event ->
            when (event) {
                RecentDepositsViewModel.UiEvent.ClosePage -> navigator.popBackStack()
                // Hiding the options goes back to the view model through the same close handler
                // the sheet's own close button uses.
                RecentDepositsViewModel.UiEvent.HideOptions -> onFilterSelectionCloseClick()
                is RecentDepositsViewModel.UiEvent.Navigate -> navigator.navigateTo(event.screen)
                // The view model is told first that the selection has started; the sheet then
                // opens only if the content is Data, so in the Loading or Error state only the
                // notification happens.
                RecentDepositsViewModel.UiEvent.ShowOptions -> {
                    onFilterSelectionEnter()
                    val content = currentUiState.content
                    if (content is RecentDepositsViewModel.UiState.Content.Data) {
                        // Picking an option sends the chosen RetirementDateFilter straight to the
                        // apply handler; closing the sheet calls the close handler.
                        content.showBottomSheet(
                            onOptionClick = { option ->
                                onFilterSelectionApplyClick(option)
                            },
                            onCloseClick = { onFilterSelectionCloseClick() },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders a given UiState with no view model access, which is why the previews can drive it with
 * fixed states and empty lambdas.
 */
@Composable
internal fun RecentDepositsScreen(
    state: RecentDepositsViewModel.UiState,
    onBackClick: () -> Unit,
    onFilterClick: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onLoadMoreItemsRetryButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onResetClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    PctyScaffold(topBar = {
        TopBar(onBackClick)
    }) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The filter bar stays visible in every content state, and its chip label comes from
            // the selected option's string resource.
            Filter(onFilterClick, onResetClick, stringResource(id = state.filter.selected.labelResId))
            // The when covers Data, Error and Loading; only Data gets the list, refresh and paging
            // behaviour.
            when (val content = state.content) {
                is RecentDepositsViewModel.UiState.Content.Data -> {
                    RecentDepositsContent(content, onLoadMoreItems, onLoadMoreItemsRetryButtonClick, onPullToRefresh)
                }

                RecentDepositsViewModel.UiState.Content.Error -> {
                    PctyErrorPage(onRetryClick)
                }

                RecentDepositsViewModel.UiState.Content.Loading -> {
                    RecentDepositsLoading()
                }
            }
        }
    }
}

/**
 * Draws the deposit list with its header and footer, triggers paging near the end of the list, and
 * wraps everything in pull-to-refresh.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RecentDepositsContent(data: RecentDepositsViewModel.UiState.Content.Data, onLoadMoreItems: () -> Unit, onLoadMoreItemsRetryButtonClick: () -> Unit, onPullToRefresh: () -> Unit) {
    // The list state is created here so that the paging check below and the LazyColumn use the
    // same scroll position.
    val state = rememberLazyListState()

    // Load more
    val hasReachedPagingThreshold by remember {
        // derivedStateOf turns every scroll change into a single boolean, so readers are notified
        // only when the threshold result flips.
        derivedStateOf {
            state.hasReachedPaginationThreshold()
        }
    }
    // Keying on data as well reruns the check after each new page arrives; if the list is still at
    // the threshold, the next page is requested, and this repeats until the end is reached or the
    // append state stops being idle.
    LaunchedEffect(hasReachedPagingThreshold, data) {
        // Only Idle allows a load. For example, Idle(false) at the threshold calls
        // onLoadMoreItems; Idle(true), Loading or Error do nothing, which prevents duplicate
        // requests and stops retries after an error.
        val loadMoreAllowed = data.appendLoadState is LoadState.Idle && !data.appendLoadState.hasReachedEnd
        if (hasReachedPagingThreshold && loadMoreAllowed) {
            onLoadMoreItems()
        }
    }

    // The indicator's spinning state comes from data.isRefreshing, and a completed pull calls
    // onPullToRefresh.
    val pullRefreshState = rememberPullRefreshState(data.isRefreshing, onPullToRefresh)
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        // With no deposits the placeholder replaces the whole list, header included.
        if (data.deposits.isEmpty()) {
            EmptyContent()
        } else {
            LazyColumn(modifier = Modifier.fillMaxWidth(), state = state) {
                // The header takes index 0, so deposit rows start at list index 1.
                item {
                    HeaderItem()
                }
                // Rows are built by index into data.deposits, one cell per deposit.
                items(data.deposits.size) {
                    DepositItem(data.deposits[it])
                }

                // The footer reflects the append state: a retry button after an error, a spinner
                // while loading, and nothing when idle.
                when (data.appendLoadState) {
                    is LoadState.Error -> {
                        item {
                            RecentDepositsRetry(onLoadMoreItemsRetryButtonClick)
                        }
                    }

                    is LoadState.Loading -> {
                        item {
                            RecentDepositsLoading()
                        }
                    }

                    else -> {}
                }
            }
        }

        // Declared after the content so the indicator draws on top of it, centred at the top of
        // the Box.
        PullRefreshIndicator(
            data.isRefreshing,
            pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Centres the no-results placeholder with its empty-state image across the full available area.
 */
@Composable
private fun EmptyContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        PctyEmptyStatePlaceholder(
            label = stringResource(id = R.string.retirement_recent_deposits_no_results),
            emptyStateType = EmptyStateType.Normal(
                image = R.drawable.img_recent_deposits_empty
            )
        )
    }
}

/**
 * A list cell with a divider and graphite100 background whose content and trailing slots are both
 * empty.
 */
@Composable
internal fun HeaderItem() {
    PctyListCell(divider = true, backgroundColor = graphite100, enabled = true, content = {
    }, trailing = {
    })
}

/**
 * One row per deposit: the title sits on the left with padding, and the amount string is shown as
 * given on the trailing side in a lighter text colour.
 */
@Composable
internal fun DepositItem(deposit: Deposit) {
    PctyListCell(divider = true, enabled = true, content = {
        Label(deposit.title, modifier = Modifier.padding(horizontal = MaterialTheme.spacing.xxs, vertical = MaterialTheme.spacing.s), style = body1Regular)
    }, trailing = {
        Label(deposit.amount, style = body1Regular, color = textLight)
    })
}

/**
 * A full-width bar with the filter chip, which calls onFilterClick, followed by a reset button
 * that calls onResetClick.
 */
@Composable
private fun Filter(onFilterClick: () -> Unit, onResetClick: () -> Unit, text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(graphite200)
            .padding(MaterialTheme.spacing.m),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        PctyFilterChip(label = text, showDownArrow = true, onClick = onFilterClick) {
        }
        PctyTextButton(label = stringResource(id = R.string.retirement_recent_deposits_filter_reset), onClick = onResetClick)
    }
}

/**
 * A dark top bar with an empty title and a white back button wired to onBackClick.
 */
@Composable
private fun TopBar(onBackClick: () -> Unit) {
    PctyTopBar(centerStart = Alignment.CenterStart, backgroundColor = graphite1300, title = {
    }, leading = {
        PctyTopBarBackButton(contentColor = Color.White, onClick = onBackClick)
    })
}

/**
 * Preview of five deposits with idle appending and no end reached, so no footer row is shown.
 */
@Preview
@Composable
private fun RecentDepositsScreenContentPreview() {
    BrivivioTheme {
        val content = RecentDepositsViewModel.UiState.Content.Data(
            deposits = listOf(
                Deposit("Deposit automation", "$110.00"),
                Deposit("Deposit automation", "$120.00"),
                Deposit("Deposit automation", "$130.00"),
                Deposit("Deposit automation", "$50.00"),
                Deposit("Deposit automation", "$60.00"),
            ), isRefreshing = false, appendLoadState = LoadState.Idle(false)
        )
        RecentDepositsScreen(state = RecentDepositsViewModel.UiState(content, previewFilterUiState), onBackClick = {}, onFilterClick = {}, onLoadMoreItems = {}, onLoadMoreItemsRetryButtonClick = {}, onPullToRefresh = {}, onResetClick = {}, onRetryClick = {})
    }
}

/**
 * Same list with appendLoadState set to Loading, showing the spinner footer.
 */
@Preview
@Composable
private fun RecentDepositsScreenContent_LoadMore_LoadingPreview() {
    BrivivioTheme {
        val content = RecentDepositsViewModel.UiState.Content.Data(
            deposits = listOf(
                Deposit("Deposit automation", "$110.00"),
                Deposit("Deposit automation", "$120.00"),
                Deposit("Deposit automation", "$130.00"),
                Deposit("Deposit automation", "$50.00"),
                Deposit("Deposit automation", "$60.00"),
            ), isRefreshing = false, appendLoadState = LoadState.Loading
        )
        RecentDepositsScreen(state = RecentDepositsViewModel.UiState(content, previewFilterUiState), onBackClick = {}, onFilterClick = {}, onLoadMoreItems = {}, onLoadMoreItemsRetryButtonClick = {}, onPullToRefresh = {}, onResetClick = {}, onRetryClick = {})
    }
}

/**
 * Same list with appendLoadState set to Error, showing the retry footer.
 */
@Preview
@Composable
private fun RecentDepositsScreenContent_LoadMore_ErrorPreview() {
    BrivivioTheme {
        val content = RecentDepositsViewModel.UiState.Content.Data(
            deposits = listOf(
                Deposit("Deposit automation", "$110.00"),
                Deposit("Deposit automation", "$120.00"),
                Deposit("Deposit automation", "$130.00"),
                Deposit("Deposit automation", "$50.00"),
                Deposit("Deposit automation", "$60.00"),
            ), isRefreshing = false, appendLoadState = LoadState.Error
        )
        RecentDepositsScreen(state = RecentDepositsViewModel.UiState(content, previewFilterUiState), onBackClick = {}, onFilterClick = {}, onLoadMoreItems = {}, onLoadMoreItemsRetryButtonClick = {}, onPullToRefresh = {}, onResetClick = {}, onRetryClick = {})
    }
}

/**
 * The Loading content state: the filter bar above the loading view, with no list.
 */
@Preview
@Composable
private fun RecentDepositsScreenLoadingPreview() {
    BrivivioTheme {
        RecentDepositsScreen(state = RecentDepositsViewModel.UiState(RecentDepositsViewModel.UiState.Content.Loading, previewFilterUiState), onBackClick = {}, onFilterClick = {}, onLoadMoreItems = {}, onLoadMoreItemsRetryButtonClick = {}, onPullToRefresh = {}, onResetClick = {}, onRetryClick = {})
    }
}

/**
 * The Error content state: the filter bar above the error page, which has a retry action.
 */
@Preview
@Composable
private fun RecentDepositsScreenErrorPreview() {
    BrivivioTheme {
        RecentDepositsScreen(state = RecentDepositsViewModel.UiState(RecentDepositsViewModel.UiState.Content.Error, previewFilterUiState), onBackClick = {}, onFilterClick = {}, onLoadMoreItems = {}, onLoadMoreItemsRetryButtonClick = {}, onPullToRefresh = {}, onResetClick = {}, onRetryClick = {})
    }
}

/**
 * Data with an empty deposit list, which shows the no-results placeholder.
 */
@Preview
@Composable
private fun RecentDepositsScreenEmptyPreview() {
    BrivivioTheme {
        val content = RecentDepositsViewModel.UiState.Content.Data(
            deposits = emptyList(), isRefreshing = false, appendLoadState = LoadState.Idle(false)
        )
        RecentDepositsScreen(
            state = RecentDepositsViewModel.UiState(content, previewFilterUiState), onBackClick = {}, onFilterClick = {}, onLoadMoreItems = {}, onLoadMoreItemsRetryButtonClick = {},
            onPullToRefresh = {}, onResetClick = {}, onRetryClick = {}
        )
    }
}

/**
 * Shared by every preview: YearToDate selected with its label resource and an empty options list.
 */
private val previewFilterUiState = RecentDepositsViewModel.UiState.FilterUiState(
    DatePickerOptionUiModel(RetirementDateFilter.YearToDate, R.string.retirement_date_filter_option_year_to_date), emptyList()
)
