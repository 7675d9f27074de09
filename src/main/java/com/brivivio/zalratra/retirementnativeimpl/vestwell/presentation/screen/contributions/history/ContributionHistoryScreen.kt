/*
 * Renders the contribution history screen: a top bar, filter chips, a pull-to-refresh list of
 * contributions and a trailing pagination row, with a separate error screen. The entry composable
 * resolves the view model through Koin. It collects the view model's state with lifecycle
 * awareness and its one-off events only while the screen is started. It then passes the state,
 * plus the view model acting as the screen contract, down to stateless composables. All user
 * actions go back through contract calls. The view model owns every state change, including sheet
 * visibility, filters, refresh and paging. Previews drive the same content composable with fixed
 * states and a reflective proxy contract.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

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
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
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
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.DateRangeFilterSheet
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.OptionsFilterSheet
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.chipLabel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel.ContentState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel.ContributionUiState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel.DateFilterUiState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel.PaginationUiState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel.SheetState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel.TypeFilterUiState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel.UiState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.translate
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionsDetailScreenDestination
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
fun ContributionsHistoryScreen(navigator: ScreenNavigator) {
    val scope: Scope = if (ContributionHistoryViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model is resolved through the Koin scope chosen just above, so its dependencies
    // come from that scope.
    val viewModel = koinViewModel<ContributionHistoryViewModel>(scope = scope)
    // The state is read through value when content is built below, so every new UiState emitted by
    // the view model recomposes the screen.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Events are only collected while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so the collector is only restarted if the view model
    // exposes a different flow; repeatOnLifecycle cancels the collection when the screen drops
    // below STARTED and starts it again when it returns.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    // Back events pop the navigator; detail events navigate to the detail
                    // destination carrying the clicked contribution's id.
                    ContributionHistoryViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                    is ContributionHistoryViewModel.UiEvent.OpenDetail -> navigator.navigate(ContributionsDetailScreenDestination(event.id))
                }
            }
        }
    }

    // The view model is passed as the contract, so every callback in the content tree lands on the
    // view model's implementation of ContributionHistoryScreenContract.
    ContributionsHistoryScreenContent(uiState.value, viewModel)
}

/**
 * Takes plain state and a contract instead of the view model, which lets the previews below render
 * it with a proxy contract and hand-built states.
 */
@Composable
private fun ContributionsHistoryScreenContent(
    uiState: UiState,
    contract: ContributionHistoryScreenContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = { Text(text = stringResource(R.string.vestwell_contribution_history_screen_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        tint = colors.content.inverse,
                        onClick = contract::onNavigateBack,
                    )
                },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // An Error state replaces the whole body with a retry screen; any Content state goes to
        // the full list layout.
        when (uiState) {
            is UiState.Error -> {
                PctyErrorContent(
                    message = stringResource(R.string.vestwell_contribution_history_error),
                    onRetryButtonClick = contract::onRetryClick,
                )
            }

            is UiState.Content -> Content(uiState, contract)
        }
    }
}

/**
 * Builds the list layout from one Content state: an optional filter sheet, the two filter chips,
 * the contribution rows, a paging trigger driven by scroll position, the pull-to-refresh gesture
 * and an empty-state message.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Content(
    content: UiState.Content,
    contract: ContributionHistoryScreenContract,
) {
    // At most one bottom sheet is shown at a time, chosen by sheetState; a sheet's result and its
    // dismissal both go back to the contract, so the view model decides when sheetState returns to
    // None.
    when (val sheetState = content.sheetState) {
        is SheetState.DateFilter -> {
            val title = stringResource(R.string.vestwell_contribution_history_date_filter_sheet_title)
            DateRangeFilterSheet(
                title = title,
                onDismiss = contract::onDismissBottomSheet,
                selectedOption = sheetState.selectedOption,
                onResult = contract::onDateFilterResult,
            )
        }
        is SheetState.TypeFilter -> {
            val title = stringResource(R.string.vestwell_contribution_history_type_filter_sheet_title)
            OptionsFilterSheet(
                title = title,
                availableOptions = sheetState.availableTypes,
                selectedOptions = sheetState.selectedTypes,
                onDismiss = contract::onDismissBottomSheet,
                onResult = contract::onTypeFilterResult,
                itemLabel = { it.translate },
            )
        }

        // No sheet requested, so nothing is drawn here.
        SheetState.None -> Unit
    }
    // Rebuilt only when either filter changes. The list order is significant, date chip first and
    // type chip second, because the click handler below routes by position.
    val chips: PersistentList<PctyChip.Filter<Unit>> = remember(content.dateFilter, content.typeFilter) {
        val dateFilter = content.dateFilter
        val typeFilter = content.typeFilter
        persistentListOf(
            PctyChip.Filter(
                text = dateFilter.option.chipLabel,
                state = if (dateFilter.isDefault) PctyChipFilterState.Default else PctyChipFilterState.Active,
                payload = Unit,
            ),
            PctyChip.Filter(
                text = typeFilter.count?.let {
                    // With a type count, for example 3, the chip shows the label formatted with 3
                    // and turns Active; when the count is null it shows the plain type label in
                    // the Default state.
                    UiText.StringResource(R.string.vestwell_contribution_history_type_selected_filter_label, it)
                } ?: UiText.StringResource(R.string.vestwell_contribution_history_type_filter_label),
                state = if (typeFilter.count != null) PctyChipFilterState.Active else PctyChipFilterState.Default,
                payload = Unit,
            )
        )
    }

    // While loading, placeholder rows are shown instead of the real contributions
    val contributions = remember(content.contentState, content.contributions) {
        val contentState = content.contentState
        (if (contentState != ContentState.Loading) {
            content.contributions
        } else {
            // In Loading the if yields null and the elvis substitutes the five LoadingData rows,
            // so a Loading state with an empty list, or with 20 real items, still shows exactly
            // five placeholder rows.
            null
        } ?: LoadingData)
    }

    // The same flag drives both the pull-refresh state and the indicator drawn at the bottom of
    // the box, so the spinner tracks the view model's Refreshing state rather than the gesture.
    val isRefreshing = content.contentState == ContentState.Refreshing
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = contract::onRefresh,
    )

    val listState = rememberLazyListState()
    // derivedStateOf makes this recompose only when the boolean flips, not on every scroll offset
    // change of the list state.
    val hasReachedPagingThreshold by remember { derivedStateOf { listState.hasReachedPaginationThreshold() } }
    // The effect is keyed on the threshold flag and the content state, so a threshold reached
    // while the state is not Idle is acted on once that load ends.
    LaunchedEffect(hasReachedPagingThreshold, content.contentState) {
        val contentState = content.contentState
        // Only an Idle content state asks for more items, so no page is requested during the
        // initial load or a refresh. Because the effect reruns only when a key changes, a failed
        // page load that leaves the state Idle is not retried until a key changes; the retry row
        // below covers that case.
        if (hasReachedPagingThreshold && contentState == ContentState.Idle) {
            contract.onLoadMoreItems()
        }
    }

    // The pull gesture is enabled only while Idle, so a refresh cannot be started during a load or
    // another refresh, while the indicator still shows through isRefreshing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(
                state = pullRefreshState,
                enabled = content.contentState == ContentState.Idle,
            ),
    ) {
        Column {
            PctyChipGroup(
                chips = chips,
                onChipClick = { item ->
                    if (item == chips.first()) {
                        // A click equal to the first chip opens the date filter, and any other
                        // click opens the type filter.
                        contract.onDateFilterClick()
                    } else {
                        contract.onTypeFilterClick()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.space_xl),
            )
            // While Loading, shimmer is provided to the list, so the shimmerable amounts in the
            // placeholder rows animate instead of showing their dummy text as data.
            ShimmerProvider(
                isLoading = content.contentState == ContentState.Loading,
            ) {
                // The list state is shared with the paging threshold check above, so scrolling
                // this list is what triggers onLoadMoreItems.
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(spacing.space_xl),
                ) {
                    items(contributions) { contribution ->
                        ListItem(
                            state = contribution,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = spacing.space_xl)
                                .clickable(
                                    onClickLabel = stringResource(
                                        R.string.vestwell_contribution_history_content_description_item_click_label,
                                    ),
                                ) {
                                    // The row's id goes to the contract, which answers with an
                                    // OpenDetail event collected in the entry composable.
                                    contract.onContributionClick(contribution.id)
                                },
                        )
                    }
                    // A single trailing item always exists after the rows; it shows nothing when
                    // paging is Idle, a shimmering row while a page loads, and a retry row after a
                    // page fails.
                    item {
                        when (content.paginationState.state) {
                            PaginationUiState.State.Idle -> Unit
                            PaginationUiState.State.Loading -> PaginationLoadingItem()
                            PaginationUiState.State.Error -> PaginationErrorItem(contract::onLoadMoreItemsRetryClick)
                        }
                    }
                }
            }
        }
        // Because Loading always substitutes five placeholder rows, this message appears only for
        // an empty list outside Loading, such as the Refreshing state with no items. It is drawn
        // over the list area inside the same box.
        if (contributions.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing.space_3xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_3xl, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(CoreR.drawable.img_error),
                    contentDescription = stringResource(R.string.vestwell_contribution_history_empty),
                )
                Text(
                    text = stringResource(R.string.vestwell_contribution_history_empty),
                    style = typography.body.base,
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Added last in the box, so the indicator draws above both the list and the empty-state
        // message.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Maps one ContributionUiState onto a list item: the date as heading, the translated type as
 * paragraph, and the amount as trailing text marked shimmerable so it animates under any
 * ShimmerProvider that is loading.
 */
@Composable
private fun ListItem(
    state: ContributionUiState,
    modifier: Modifier = Modifier,
) {
    PctyListItem(
        heading = state.date,
        paragraph = state.type.translate,
        modifier = modifier,
        trailing = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = state.amount,
                    modifier = Modifier.shimmerable(),
                    style = typography.label.base,
                    color = colors.text.primary,
                )
            }
        },
    )
}

/**
 * Reuses the first placeholder row with shimmer forced on, so a page being fetched looks like one
 * more loading row at the end of the list.
 */
@Composable
private fun PaginationLoadingItem() {
    ShimmerProvider(true) {
        ListItem(
            state = LoadingData.first(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_xl),
        )
    }
}

@Composable
private fun PaginationErrorItem(onRetry: () -> Unit) {
    // Shows a critical row with a red warning icon, whose reset action calls the retry callback
    // passed in from the pagination item.
    PctyCriticalContainedListItem(
        title = stringResource(R.string.vestwell_contribution_history_paging_error),
        onResetClick = onRetry,
        modifier = Modifier.padding(top = spacing.space_xl),
        leadingContent = PctyListItemLeadingContent.FeaturedIcon(
            icon = ZestIcon.ExclamationDiamondFill,
            color = PctyFeaturedIconColor.Red,
        ),
    )
}

/**
 * Five fixed placeholder rows. Ids carry the index, shimmer_0 to shimmer_4, so each row has a
 * distinct id, and the dummy date and amount text is meant to be seen only under shimmer.
 */
private val LoadingData = List(5) { index ->
    ContributionUiState(
        id = "shimmer_$index",
        date = "MM/DD/YYYY",
        amount = "$0.00",
        type = ContributionType.Employee,
    )
}

/**
 * Each preview builds the contract as a java.lang.reflect.Proxy over
 * ContributionHistoryScreenContract with ContractPreviewInvocationHandler, so the content renders
 * without a view model or Koin.
 */
@Preview
@Composable
fun ErrorPreview() {
    ContributionsHistoryScreenContent(
        uiState = UiState.Error,
        contract = Proxy.newProxyInstance(
            ContributionHistoryScreenContract::class.java.classLoader,
            arrayOf(ContributionHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionHistoryScreenContract::class.java),
        ) as ContributionHistoryScreenContract,
    )
}

/**
 * The filter and pagination arguments are omitted and take their defaults. The empty list still
 * renders the five shimmering placeholder rows, because Loading substitutes LoadingData.
 */
@Preview
@Composable
fun LoadingPreview() {
    ContributionsHistoryScreenContent(
        uiState = UiState.Content(
            sheetState = SheetState.None,
            contentState = ContentState.Loading,
            contributions = emptyList(),
        ),
        contract = Proxy.newProxyInstance(
            ContributionHistoryScreenContract::class.java.classLoader,
            arrayOf(ContributionHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionHistoryScreenContract::class.java),
        ) as ContributionHistoryScreenContract,
    )
}

/**
 * Shows the empty-state message together with the refresh indicator, with the pull gesture
 * disabled because the state is not Idle.
 */
@Preview
@Composable
fun RefreshingEmptyPreview() {
    ContributionsHistoryScreenContent(
        uiState = UiState.Content(
            sheetState = SheetState.None,
            contentState = ContentState.Refreshing,
            contributions = emptyList(),
        ),
        contract = Proxy.newProxyInstance(
            ContributionHistoryScreenContract::class.java.classLoader,
            arrayOf(ContributionHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionHistoryScreenContract::class.java),
        ) as ContributionHistoryScreenContract,
    )
}

/**
 * A type count of 3 puts the type chip in the Active state with the count label, next to a
 * year-to-date date chip.
 */
@Preview
@Composable
fun ContentPreview() {
    ContributionsHistoryScreenContent(
        uiState = UiState.Content(
            dateFilter = DateFilterUiState(option = DateFilterOption.YearToDate),
            typeFilter = TypeFilterUiState(count = 3),
            sheetState = SheetState.None,
            contentState = ContentState.Idle,
            contributions = PreviewData.contributionsUiStates,
        ),
        contract = Proxy.newProxyInstance(
            ContributionHistoryScreenContract::class.java.classLoader,
            arrayOf(ContributionHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionHistoryScreenContract::class.java),
        ) as ContributionHistoryScreenContract,
    )
}

/**
 * Five real rows followed by the shimmering pagination row produced by the Loading pagination
 * state.
 */
@Preview
@Composable
fun PaginationLoadingPreview() {
    ContributionsHistoryScreenContent(
        uiState = UiState.Content(
            dateFilter = DateFilterUiState(
                option = DateFilterOption.Custom(
                    from = LocalDate(2018, 9, 9),
                    to = LocalDate(2024, 12, 12),
                ),
            ),
            typeFilter = TypeFilterUiState(count = 3),
            sheetState = SheetState.None,
            contentState = ContentState.Idle,
            contributions = PreviewData.contributionsUiStates.take(5),
            paginationState = PaginationUiState(state = PaginationUiState.State.Loading),
        ),
        contract = Proxy.newProxyInstance(
            ContributionHistoryScreenContract::class.java.classLoader,
            arrayOf(ContributionHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionHistoryScreenContract::class.java),
        ) as ContributionHistoryScreenContract,
    )
}

/**
 * Five real rows followed by the paging error row, whose retry calls onLoadMoreItemsRetryClick on
 * the proxy contract.
 */
@Preview
@Composable
fun PaginationErrorPreview() {
    ContributionsHistoryScreenContent(
        uiState = UiState.Content(
            dateFilter = DateFilterUiState(
                option = DateFilterOption.Custom(
                    from = LocalDate(2018, 9, 9),
                    to = LocalDate(2024, 12, 12),
                ),
            ),
            typeFilter = TypeFilterUiState(count = 3),
            sheetState = SheetState.None,
            contentState = ContentState.Idle,
            contributions = PreviewData.contributionsUiStates.take(5),
            paginationState = PaginationUiState(state = PaginationUiState.State.Error),
        ),
        contract = Proxy.newProxyInstance(
            ContributionHistoryScreenContract::class.java.classLoader,
            arrayOf(ContributionHistoryScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionHistoryScreenContract::class.java),
        ) as ContributionHistoryScreenContract,
    )
}
