/*
 * Shows an account's event history as a filterable, paginated list. The entry composable resolves
 * a view model through Koin and collects two flows from it: UI state, which goes to the content
 * composables, and one-shot events, which become navigation calls. The content composables call
 * back only through AccountHistoryScreenContract, so the view model and the preview proxies are
 * interchangeable. Content shows a date or type filter sheet when sheetState asks for one, builds
 * two filter chips, and drives a lazy list with shimmer placeholders, pull-to-refresh, a load-more
 * trigger at a scroll threshold and a pagination footer. The preview functions feed fixed states
 * through the same content path.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilterState
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChipGroup
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyCriticalContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.DateRangeFilterSheet
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.OptionsFilterSheet
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.chipLabel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.translate
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.EventDetailScreenDestination
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point; it owns the view model lookup and event handling, so everything below it can be
 * driven by any contract implementation.
 */
@Composable
fun AccountHistoryScreen(navigator: ScreenNavigator) {
    // Picks the Koin scope the view model is resolved from: the global scope when this check
    // holds, otherwise the user-session scope.
    val koinScope = if (AccountHistoryViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<AccountHistoryViewModel>(scope = koinScope)
    // The state is collected only while the lifecycle is at least STARTED, and the last value is
    // kept for recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow. repeatOnLifecycle cancels the collector when the screen drops below STARTED and starts
    // it again on return, so navigation is never triggered while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    // NavigateBack pops the back stack; OpenDetail pushes the detail destination
                    // for that event id.
                    AccountHistoryViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                    is AccountHistoryViewModel.UiEvent.OpenDetail -> navigator.navigate(EventDetailScreenDestination(event.id))
                }
            }
        }
    }

    // The view model itself is passed as the contract, so every click and sheet result below lands
    // on it.
    AccountHistoryScreenContent(
        state = state,
        contract = viewModel,
    )
}

/**
 * Wraps the screen in a scaffold with a dark top bar whose back button calls onNavigateBack, then
 * picks the body from the state type.
 */
@Composable
private fun AccountHistoryScreenContent(
    state: AccountHistoryViewModel.UiState,
    contract: AccountHistoryScreenContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = contract::onNavigateBack,
                        tint = colors.content.inverse,
                    )
                },
                backgroundColor = legacyGraphite1300,
                title = { Text(text = stringResource(id = R.string.vestwell_account_history_title)) },
                titleAlignment = Alignment.CenterStart,
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // An Error state replaces the whole body with a retry view that calls onRetryClick. Only a
        // Content state reaches the list, chips and sheets.
        when (state) {
            is AccountHistoryViewModel.UiState.Error -> PctyErrorContent(
                message = stringResource(R.string.vestwell_account_history_error),
                onRetryButtonClick = contract::onRetryClick,
            )
            is AccountHistoryViewModel.UiState.Content -> Content(
                state = state,
                contract = contract,
            )
        }
    }
}

/**
 * Renders a Content state. It derives the chips, the rows to show and the refresh and paging flags
 * from the state, and sends every user action to the contract.
 */
@Composable
private fun Content(
    state: AccountHistoryViewModel.UiState.Content,
    contract: AccountHistoryScreenContract,
) {
    // At most one sheet is drawn, chosen by sheetState. None draws nothing. Both sheets report
    // results and dismissal back to the contract, and the sheet only goes away when a new state
    // arrives.
    when (val sheetState = state.sheetState) {
        is AccountHistoryViewModel.SheetState.DateFilter -> DateRangeFilterSheet(
            title = stringResource(id = R.string.vestwell_account_history_date_filter_sheet_title),
            selectedOption = sheetState.selectedOption,
            onResult = contract::onDateFilterResult,
            onDismiss = contract::onDismissBottomSheet,
        )
        is AccountHistoryViewModel.SheetState.TypeFilter -> OptionsFilterSheet(
            title = stringResource(id = R.string.vestwell_account_history_type_filter_sheet_title),
            availableOptions = sheetState.availableTypes,
            selectedOptions = sheetState.selectedTypes,
            onResult = contract::onTypeFilterResult,
            onDismiss = contract::onDismissBottomSheet,
            itemLabel = { eventType ->
                eventType.translate
            },
        )
        is AccountHistoryViewModel.SheetState.None -> Unit
    }

    val dateFilter = state.dateFilter
    val typeFilter = state.typeFilter
    // Keyed on both filter values, so the chip list is rebuilt only when one of them changes. For
    // example, a type filter with count 3 gives the selected-count label with 3 in the Active
    // state, while a null count gives the plain label in the Default state. The date chip is
    // Active whenever its filter is not the default.
    val filters = remember(dateFilter, typeFilter) {
        persistentListOf(
            PctyChip.Filter(
                text = dateFilter.option.chipLabel,
                payload = Unit,
                state = if (dateFilter.isDefault) {
                    PctyChipFilterState.Default
                } else {
                    PctyChipFilterState.Active
                },
            ),
            PctyChip.Filter(
                text = typeFilter.count?.let { count ->
                    UiText.StringResource(
                        R.string.vestwell_account_history_type_selected_filter_label,
                        count,
                    )
                } ?: UiText.StringResource(R.string.vestwell_account_history_type_filter_label),
                payload = Unit,
                state = if (typeFilter.count != null) {
                    PctyChipFilterState.Active
                } else {
                    PctyChipFilterState.Default
                },
            ),
        )
    }

    val contentState = state.contentState
    val events = state.events
    // Loading always shows the placeholder rows, even when events are present. Any other state
    // shows events, or the placeholders when events is null. For example, LoadingPreview passes an
    // empty list but still gets five placeholder rows, so the empty message stays hidden during a
    // first load.
    val eventsState = remember(contentState, events) {
        if (state.contentState == AccountHistoryViewModel.ContentState.Loading) {
            LoadingData
        } else {
            state.events ?: LoadingData
        }
    }

    // Only the Refreshing content state counts as refreshing. A pull calls onRefresh, and the
    // spinner stays up until the state changes.
    val isRefreshing = state.contentState == AccountHistoryViewModel.ContentState.Refreshing
    val pullRefresh = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = contract::onRefresh,
    )

    val lazyListState = rememberLazyListState()
    // derivedStateOf turns the per-scroll check into a boolean that changes only when the
    // threshold is crossed. The effect below is keyed on that boolean, so it does not restart on
    // every scroll offset.
    val hasReachedPagingThreshold = remember {
        derivedStateOf {
            lazyListState.hasReachedPaginationThreshold()
        }
    }

    // This effect reruns when the threshold flag flips or contentState changes, so a threshold
    // reached during a load is acted on once that load ends. It asks only while contentState is
    // Idle, which keeps it from stacking on a first load or a refresh already in progress.
    LaunchedEffect(hasReachedPagingThreshold.value, state.contentState) {
        if (hasReachedPagingThreshold.value && state.contentState == AccountHistoryViewModel.ContentState.Idle) {
            contract.onLoadMoreItems()
        }
    }

    // The pull gesture is enabled only while Idle, so it cannot start a refresh during a first
    // load or a refresh already in progress.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(
                state = pullRefresh,
                enabled = state.contentState == AccountHistoryViewModel.ContentState.Idle,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both chips carry the same Unit payload, so they are told apart by position. A chip
            // equal to the first entry is the date chip and any other is the type chip, which
            // means reordering the list swaps their handlers.
            PctyChipGroup(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.space_xl),
                chips = filters,
                onChipClick = { chip ->
                    if (chip == filters.first()) {
                        contract.onDateFilterClick()
                    } else {
                        contract.onTypeFilterClick()
                    }
                },
            )

            // Shimmer is on only while Loading, which is exactly when the rows are placeholders.
            ShimmerProvider(state.contentState == AccountHistoryViewModel.ContentState.Loading) {
                LazyColumn(
                    state = lazyListState,
                    contentPadding = PaddingValues(spacing.space_xl),
                ) {
                    // Rows have no item key, so they are tracked by position. Clicks are disabled
                    // while Loading, which keeps placeholder ids such as shimmer_0 from ever
                    // reaching onEventClick.
                    items(eventsState) { eventUiState ->
                        ListItem(
                            state = eventUiState,
                            modifier = Modifier.clickable(
                                enabled = state.contentState != AccountHistoryViewModel.ContentState.Loading,
                                onClick = { contract.onEventClick(eventUiState.id) },
                            ),
                        )
                    }

                    // A trailing item is always present. It stays empty when pagination is Idle,
                    // shows a loading row while a page loads, and on error shows a row whose retry
                    // calls onLoadMoreItems again.
                    item {
                        when (state.paginationState.state) {
                            AccountHistoryViewModel.PaginationUiState.State.Idle -> Unit
                            AccountHistoryViewModel.PaginationUiState.State.Loading -> PaginationLoadingItem()
                            AccountHistoryViewModel.PaginationUiState.State.Error -> PaginationErrorItem(retry = contract::onLoadMoreItems)
                        }
                    }
                }
            }
        }

        // The empty message is drawn inside the Box after the list, so it sits on top of it.
        // Because Loading substitutes placeholders, it appears only when a non-Loading state
        // carries an empty list, for example RefreshingEmptyPreview.
        if (eventsState.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing.space_3xl),
                verticalArrangement = Arrangement.spacedBy(
                    spacing.space_3xl,
                    Alignment.CenterVertically,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = CorePresentationR.drawable.img_error),
                    contentDescription = stringResource(id = R.string.vestwell_account_history_empty),
                )
                Text(
                    text = stringResource(id = R.string.vestwell_account_history_empty),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = typography.body.base,
                )
            }
        }

        // Drawn last so the spinner stays above both the list and the empty message. It shows only
        // while the state is Refreshing.
        PullRefreshIndicator(
            refreshing = state.contentState == AccountHistoryViewModel.ContentState.Refreshing,
            state = pullRefresh,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Builds one history row. The date is the heading and the translated type is the paragraph,
 * followed by the symbol when there is one.
 */
@Composable
private fun ListItem(
    state: AccountHistoryViewModel.EventUiState,
    modifier: Modifier = Modifier,
) {
    // A present symbol gets a leading space so it reads as a suffix. For example, type text T with
    // symbol S gives "T S", and with no symbol just "T".
    val symbol = state.symbol?.let { " $it" } ?: ""
    val date = state.date
    // The subtype's translation is used when it is non-null; otherwise the row falls back to the
    // main type's translation.
    val type = state.subtype.translate ?: state.type.translate
    PctyListItem(
        heading = date,
        paragraph = type + symbol,
        trailing = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The amount is the only part this row marks as shimmerable, so during loading the
                // placeholder amount is the part that shimmers.
                Text(
                    text = state.amount,
                    modifier = Modifier.shimmerable(),
                    color = colors.text.primary,
                    style = typography.label.base,
                )
            }
        },
        modifier = modifier,
    )
}

@Composable
private fun PaginationLoadingItem() {
    ShimmerProvider(isLoading = true) {
    }
}

/**
 * Footer row shown when loading the next page fails. Its reset action runs the retry callback
 * passed in, which is onLoadMoreItems.
 */
@Composable
private fun PaginationErrorItem(retry: () -> Unit) {
    PctyCriticalContainedListItem(
        modifier = Modifier.padding(top = spacing.space_xl),
        title = stringResource(R.string.vestwell_account_history_paging_error),
        leadingContent = PctyListItemLeadingContent.FeaturedIcon(
            icon = ZestIcon.ExclamationDiamondFill,
            color = PctyFeaturedIconColor.Red,
        ),
        onResetClick = retry,
    )
}

/**
 * Each preview builds a java.lang.reflect.Proxy for the contract interface, so every contract call
 * is handed to ContractPreviewInvocationHandler and no view model is needed.
 */
@Composable
fun ErrorPreview() {
    AccountHistoryScreenContent(
        state = AccountHistoryViewModel.UiState.Error,
        contract = Proxy.newProxyInstance(
            AccountHistoryScreenContract::class.java.classLoader,
            arrayOf(AccountHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AccountHistoryScreenContract::class.java),
        ) as AccountHistoryScreenContract,
    )
}

/**
 * Loading with an empty list shows five shimmering placeholder rows, and both clicks and
 * pull-to-refresh are disabled.
 */
@Composable
fun LoadingPreview() {
    AccountHistoryScreenContent(
        state = AccountHistoryViewModel.UiState.Content(
            sheetState = AccountHistoryViewModel.SheetState.None,
            contentState = AccountHistoryViewModel.ContentState.Loading,
            events = listOf(),
        ),
        contract = Proxy.newProxyInstance(
            AccountHistoryScreenContract::class.java.classLoader,
            arrayOf(AccountHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AccountHistoryScreenContract::class.java),
        ) as AccountHistoryScreenContract,
    )
}

/**
 * Refreshing with no events shows the empty message under the refresh spinner, and the pull
 * gesture is disabled because the state is not Idle.
 */
@Composable
fun RefreshingEmptyPreview() {
    AccountHistoryScreenContent(
        state = AccountHistoryViewModel.UiState.Content(
            sheetState = AccountHistoryViewModel.SheetState.None,
            contentState = AccountHistoryViewModel.ContentState.Refreshing,
            events = listOf(),
        ),
        contract = Proxy.newProxyInstance(
            AccountHistoryScreenContract::class.java.classLoader,
            arrayOf(AccountHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AccountHistoryScreenContract::class.java),
        ) as AccountHistoryScreenContract,
    )
}

/**
 * Idle with data and a type count of 3, so the type chip shows the count label in the Active
 * state, and the rows are clickable.
 */
@Composable
fun ContentPreview() {
    AccountHistoryScreenContent(
        state = AccountHistoryViewModel.UiState.Content(
            contentState = AccountHistoryViewModel.ContentState.Idle,
            dateFilter = AccountHistoryViewModel.DateFilterUiState(
                DateFilterOption.Custom(LocalDate(2018, 9, 9), LocalDate(2024, 12, 12)),
            ),
            typeFilter = AccountHistoryViewModel.TypeFilterUiState(3),
            sheetState = AccountHistoryViewModel.SheetState.None,
            events = PreviewData.eventUiStates,
        ),
        contract = Proxy.newProxyInstance(
            AccountHistoryScreenContract::class.java.classLoader,
            arrayOf(AccountHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AccountHistoryScreenContract::class.java),
        ) as AccountHistoryScreenContract,
    )
}

/**
 * Five rows followed by the loading footer, with contentState left Idle because paging is tracked
 * separately in paginationState.
 */
@Composable
fun PaginationLoadingPreview() {
    AccountHistoryScreenContent(
        state = AccountHistoryViewModel.UiState.Content(
            contentState = AccountHistoryViewModel.ContentState.Idle,
            events = PreviewData.eventUiStates.take(5),
            paginationState = AccountHistoryViewModel.PaginationUiState(state = AccountHistoryViewModel.PaginationUiState.State.Loading),
            dateFilter = AccountHistoryViewModel.DateFilterUiState(
                DateFilterOption.Custom(LocalDate(2018, 9, 9), LocalDate(2024, 12, 12)),
            ),
            typeFilter = AccountHistoryViewModel.TypeFilterUiState(3),
            sheetState = AccountHistoryViewModel.SheetState.None,
        ),
        contract = Proxy.newProxyInstance(
            AccountHistoryScreenContract::class.java.classLoader,
            arrayOf(AccountHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AccountHistoryScreenContract::class.java),
        ) as AccountHistoryScreenContract,
    )
}

/**
 * Five rows followed by the paging error footer. Its retry is handled by the proxy contract.
 */
@Composable
fun PaginationErrorPreview() {
    AccountHistoryScreenContent(
        state = AccountHistoryViewModel.UiState.Content(
            contentState = AccountHistoryViewModel.ContentState.Idle,
            events = PreviewData.eventUiStates.take(5),
            paginationState = AccountHistoryViewModel.PaginationUiState(state = AccountHistoryViewModel.PaginationUiState.State.Error),
            dateFilter = AccountHistoryViewModel.DateFilterUiState(
                DateFilterOption.Custom(LocalDate(2018, 9, 9), LocalDate(2024, 12, 12)),
            ),
            typeFilter = AccountHistoryViewModel.TypeFilterUiState(3),
            sheetState = AccountHistoryViewModel.SheetState.None,
        ),
        contract = Proxy.newProxyInstance(
            AccountHistoryScreenContract::class.java.classLoader,
            arrayOf(AccountHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(AccountHistoryScreenContract::class.java),
        ) as AccountHistoryScreenContract,
    )
}

// Placeholder rows shown while the first page is loading
private val LoadingData = List(5) { index ->
    AccountHistoryViewModel.EventUiState(
        id = "shimmer_$index",
        amount = "\$0.00",
        date = "MM/DD/YYYY",
        type = EventType.entries[index],
        symbol = null,
        subtype = null,
    )
}
