/*
 * Renders the recognition feed screen from a view model's state. The first overload takes its view
 * model from a Koin scope and collects the UI state with lifecycle awareness. It passes the picker
 * results and recipient selections from navigation into the view model, and it handles one-off
 * events only while the screen is STARTED. The second overload draws everything from a single
 * UiState and sends every user action through RecognitionContract. The loaded content splits the
 * tiles into rows: one or two rows go above the recommendation widget and the rest go below it,
 * and scrolling near the end requests the next page.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipRow
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.spacing.PctySpacing
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionTileRow
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecommendationWidget
import com.brivivio.zalratra.recognitionandrewards.presentation.components.minimalTileWidth
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeFilterScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.DateRangeFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PeopleGroupFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientFilterUiModel
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.ceil
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * Number of tile rows placed above the recommendation widget once there are enough tiles to fill
 * that many full rows. It is public, unlike the two constants below.
 */
const val MAX_TILE_ROWS_BEFORE_RECOMMENDED_WIDGET = 2

/**
 * Lower bound on the tile column count, which applies even when the available width fits fewer
 * minimal-width tiles.
 */
private const val MINIMAL_COLUMNS_COUNT = 2
/**
 * Number of rows placed above the widget when there are fewer tiles than columnsCount *
 * MAX_TILE_ROWS_BEFORE_RECOMMENDED_WIDGET.
 */
private const val MIN_TILE_ROWS_BEFORE_RECOMMENDED_WIDGET = 1

/**
 * Stateful entry point. It wires the view model to navigation results, to the recipient selection
 * passed in from PeopleFinder, to lifecycle callbacks and to the event stream, and then hands
 * rendering to the stateless overload.
 */
@Composable
fun RecognitionPage(
    navigator: ScreenNavigator,
    filteredRecognitionRecipients: List<PeopleFinderSearchBoxItemUi>?,
    badgeFilterResultRecipient: ResultRecipient<BadgeFilterScreenDestination, BadgeFilterResult>,
    peopleGroupPickerResultRecipient: ResultRecipient<PeopleGroupFilterPickerScreenDestination, RecognitionFilterOption.PeopleGroup>,
    dateRangeFilterPickerResultRecipient: ResultRecipient<DateRangeFilterPickerScreenDestination, DateRangePickerResult>,
) {
    // Screen dependencies
    val koinScope = if (RecognitionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Koin resolves the view model's dependencies from the scope chosen above, and koinViewModel
    // keeps the instance in the current ViewModelStoreOwner, so it survives recomposition.
    val viewModel = koinViewModel<RecognitionViewModel>(scope = koinScope)
    // The State holder itself is kept, not only the delegated value, because the event handler
    // receives it and reads the state that is current when each event arrives. By default
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    // Each recipient delivers the value returned by its picker destination to the matching view
    // model callback. This covers badge, people group and date range.
    badgeFilterResultRecipient.onNavResultValue(viewModel::onBadgeFilterResult)
    peopleGroupPickerResultRecipient.onNavResultValue(viewModel::onPeopleGroupFilterPickerResult)
    dateRangeFilterPickerResultRecipient.onNavResultValue(viewModel::onDateRangeFilterPickerResult)
    // The context is captured here, in composition, because the event collector below runs in a
    // coroutine and cannot read composition locals.
    val context = LocalContext.current
    // Handle "Apply" selection from PeopleFinder page
    LaunchedEffect(filteredRecognitionRecipients) {
        // A null list means that no PeopleFinder selection was passed in. The effect is keyed on
        // the list, which is compared by equality, so an equal list does not reapply the filter on
        // recomposition, and a different one does.
        filteredRecognitionRecipients?.let { selectedItems ->
            viewModel.onApplyRecipientsFilter(selectedItems)
        }
    }

    // Handle lifecycle changes
    ScreenLifecycleObserver(onResume = viewModel::onScreenReenter)

    // Handle ui events
    val uiEvent = viewModel.uiEvent
    // This is the lifecycle of the hosting owner, used to pause and resume event collection.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the collector restarts only if the view model exposes a
    // different flow object.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The state holder is read when each event is handled. Collection stops below
            // STARTED and resumes when the screen returns to STARTED.
            uiEvent.collect { event ->
                handleRecognitionEvent(
                    event = event,
                    navigator = navigator,
                    context = context,
                    uiStateDelegate = uiStateHolder,
                )
            }
        }
    }

    // The view model is passed as the contract, so every callback in the stateless overload lands
    // on it.
    RecognitionPage(
        uiState,
        viewModel,
    )
}

/**
 * Stateless overload that draws the scaffold, the filters, the FAB, pull-to-refresh and the tile
 * content, all from uiState. It holds no screen logic of its own and forwards every interaction to
 * contract.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecognitionPage(
    uiState: RecognitionViewModel.UiState,
    contract: RecognitionContract,
) {
    // The remember key is refreshingState, and the derived flag is true only for the Loading
    // refreshing state. Every other refreshing state hides the indicator.
    val isRefreshing by remember(uiState.refreshingState) {
        derivedStateOf { uiState.refreshingState == RecognitionViewModel.UiState.RefreshingUiState.Loading }
    }

    // Pulling calls the contract. The indicator stays visible until the view model moves
    // refreshingState out of Loading.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = contract::onPullToRefresh,
    )

    PctyScaffold(
        topBar = {
            if (uiState.filtersUiState is RecognitionViewModel.UiState.FiltersUiState.Loaded) {
                // The filter row appears only when filters are Loaded. Each domain filter is
                // mapped to its UI model by subtype. This when has no else, so each new
                // RecognitionFilter subtype needs a branch here. The chip row's reset action calls
                // onResetFiltersButtonClick.
                FilterRow(
                    filters = uiState.filtersUiState.filters.map { recognitionFilter ->
                        when (recognitionFilter) {
                            is RecognitionFilter.BadgeFilter -> BadgeFilterUiModel.from(recognitionFilter)
                            is RecognitionFilter.PeopleGroupFilter -> PeopleGroupFilterUiModel.from(recognitionFilter)
                            is RecognitionFilter.DateRangeFilter -> DateRangeFilterUiModel.from(recognitionFilter)
                            is RecognitionFilter.RecipientFilter -> RecipientFilterUiModel.from(recognitionFilter)
                        }
                    },
                    activeFiltersCount = uiState.filtersUiState.activeFiltersCount,
                    onFiltersClick = contract::onResetFiltersButtonClick,
                    onFilterClick = contract::onFilterClick,
                    modifier = Modifier.blockNestedScrolling(),
                )
            }
        },
        floatingActionButton = {
            if (uiState.canGiveRecognition) {
                // The give-recognition FAB is drawn only when uiState allows giving recognition.
                PctyFloatingActionButton(
                    icon = PctyButtonIcon.Legacy(
                        painterResource(DesignSystemR.drawable.ic_plus_bold),
                    ),
                    onClick = contract::onGiveRecognitionClick,
                    modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionPage.giveRecognitionButton),
                    contentDescription = stringResource(R.string.rnr_rewards_boost_button_text),
                )
            }
        },
        backgroundColor = legacyGraphite300,
    ) {
        // BoxWithConstraints provides maxWidth for the column count. The column count sits in a
        // remember with no keys, so it is computed once for this composition and does not follow
        // later width changes. For example, with a minimal tile width of 150.dp, a 400.dp width
        // gives 2.66 and then 2 columns, and a 250.dp width gives 1, which is raised to 2.
        BoxWithConstraints(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .testTag(RecognitionAndRewardsTestIds.RecognitionPage.contentLoaded),
        ) {
            // Number of tile columns that fit into the available width
            val columnsCount = remember {
                (maxWidth / minimalTileWidth).toInt().coerceAtLeast(MINIMAL_COLUMNS_COUNT)
            }
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // The emergency banner sits above whichever tile state is shown below.
                if (uiState.isInEmergencyMode) {
                    PctyEmergencyModeBanner()
                }
                // Exactly one body is drawn for the tile state: the content, an error placeholder,
                // an empty placeholder or a skeleton.
                when (val tileItemsState = uiState.tileItemsState) {
                    is RecognitionViewModel.UiState.TileItemsUiState.Loaded -> {
                        RecognitionPageContent(
                            tileItems = tileItemsState.tileItems,
                            recommendationWidgetState = uiState.recommendationWidgetState,
                            paginationUiState = uiState.paginationState,
                            columnsCount = columnsCount,
                            showSettingsCallout = uiState.showSettingsCallout,
                            onRecommendationClick = contract::onRecognizeClick,
                            onRecommendationDismiss = contract::onRecommendationDismissClick,
                            onRecognitionClick = contract::onRecognitionClick,
                            onSocialProfileClick = contract::onProfileClick,
                            onLoadMoreRecognitions = contract::onLoadMoreRecognitions,
                            onSettingsCalloutDismiss = contract::onCloseSettingsCalloutClick,
                            onSettingsClick = contract::onOpenSettingsClick,
                        )
                    }

                    is RecognitionViewModel.UiState.TileItemsUiState.Error -> {
                        // Errors always show the same fetch-error text and alert illustration,
                        // whatever the active filters are.
                        EmptyContent(
                            textResource = R.string.rnr_fetch_error_title,
                            imageResource = CorePresentationR.drawable.img_illustration_alert,
                        )
                    }

                    is RecognitionViewModel.UiState.TileItemsUiState.Empty -> {
                        // The empty state's text and image depend on the filter state, so an empty
                        // result can read differently when filters are applied.
                        EmptyRecognitionsContent(uiState.filtersUiState)
                    }

                    is RecognitionViewModel.UiState.TileItemsUiState.Loading -> {
                        // The skeleton uses the same column count as the loaded content, so the
                        // layout does not shift when the tiles arrive.
                        RecognitionLoadingSkeleton(
                            columnsCount,
                            Modifier
                                .testTag(RecognitionAndRewardsTestIds.RecognitionPage.contentLoading),
                        )
                    }
                }
            }
            // Declared after the Column, so it draws on top of the content, centred at the top of
            // the box.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * Draws one chip per filter model, each with a chevron icon and the model's test tag. A chip click
 * passes the whole model back. The row shows the active filter count and offers a reset action.
 */
@Composable
private fun FilterRow(
    filters: List<FilterUiModel>,
    activeFiltersCount: Int,
    onFiltersClick: () -> Unit,
    onFilterClick: (FilterUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    PctyFilterChipRow(
        activeFilterCount = activeFiltersCount,
        onReset = onFiltersClick,
        modifier = modifier
            .fillMaxWidth()
            .background(legacyLightGray)
            .padding(vertical = spacing.space_md),
        values = PaddingValues(
            start = spacing.space_md,
            end = spacing.space_xl,
        ),
        chips = {
            filters.forEach { filterUiModel ->
                PctyFilterChip(
                    text = filterUiModel.text.asString(),
                    selected = filterUiModel.isSelected,
                    onClick = { onFilterClick(filterUiModel) },
                    modifier = Modifier.testTag(filterUiModel.testTag),
                    trailingIcon = {
                        Icon(
                            painter = painterResource(DesignSystemR.drawable.ic_chevron_down),
                            contentDescription = null,
                        )
                    },
                )
            }
        },
    )
}

/**
 * Lays out the loaded feed as one LazyColumn. It holds an optional settings callout, the first
 * block of tile rows, the recommendation widget, and then the remaining tile rows with an optional
 * loading row at the end. It also requests the next page when scrolling passes the pagination
 * threshold.
 */
@Composable
private fun RecognitionPageContent(
    tileItems: List<RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState>,
    recommendationWidgetState: RecognitionViewModel.UiState.RecommendationWidgetUiState,
    paginationUiState: RecognitionViewModel.UiState.PaginationUiState,
    columnsCount: Int,
    showSettingsCallout: Boolean,
    onRecommendationClick: (RecommendationModel) -> Unit,
    onRecommendationDismiss: (RecommendationModel) -> Unit,
    onRecognitionClick: (String) -> Unit,
    onSocialProfileClick: (SocialProfile) -> Unit,
    onLoadMoreRecognitions: () -> Unit,
    onSettingsCalloutDismiss: () -> Unit,
    onSettingsClick: () -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf makes readers update only when the threshold result flips, not on every
    // scroll offset change.
    val hasReachedPagingThreshold by remember {
        derivedStateOf { lazyListState.hasReachedPaginationThreshold() }
    }
    // Runs only when the threshold flag changes value. It asks for more items only if pagination
    // was Idle when the effect launched, which avoids a second request while a page is already
    // loading.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold && paginationUiState == RecognitionViewModel.UiState.PaginationUiState.Idle) {
            onLoadMoreRecognitions()
        }
    }
    LazyColumn(
        modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionPage.contentScrollableContainer),
        state = lazyListState,
        contentPadding = PaddingValues(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        // The callout, when shown, is always the first list item.
        if (showSettingsCallout) {
            item {
                WorkspaceSettingsCallout(
                    onDismiss = onSettingsCalloutDismiss,
                    onSettingsClicked = onSettingsClick,
                )
            }
        }

        // With limited items count it's better to display a single row of tiles above the widget
        val tileRows = if (tileItems.size < columnsCount * MAX_TILE_ROWS_BEFORE_RECOMMENDED_WIDGET) {
            MIN_TILE_ROWS_BEFORE_RECOMMENDED_WIDGET
        } else {
            MAX_TILE_ROWS_BEFORE_RECOMMENDED_WIDGET
        }
        // For example, with 2 columns, 3 tiles is fewer than 4, so 1 row is used and firstTiles
        // holds 2 tiles. With 5 tiles, 2 rows are used and firstTiles holds 4 tiles. take()
        // returns fewer items if the list is shorter.
        val firstTiles = tileItems.take(tileRows * columnsCount)
        val firstTilesCount = firstTiles.size
        // The column count is converted to Double so the division below is not integer division,
        // and ceil counts a partial last row as a full row. For example, 3 tiles over 2 columns
        // gives 2 rows.
        val columns = columnsCount.toDouble()
        items(count = ceil(firstTiles.size / columns).toInt()) { rowIndex ->
            val startIndex = columnsCount * rowIndex
            // The end index is clamped to the list size so a partial last row does not go out of
            // bounds. For example, with 3 tiles in 2 columns, row 1 is subList(2, 3). startIndex
            // is the tile's position in the full list.
            RecognitionTileRow(
                firstTiles.subList(startIndex, ((rowIndex + 1) * columnsCount).coerceAtMost(firstTiles.lastIndex + 1)),
                columnsCount,
                startIndex,
                onRecognitionClick,
            )
        }

        // The widget sits directly after the first tile block. Loading shows a skeleton, Loaded
        // shows the widget, and every other state adds no item.
        when (recommendationWidgetState) {
            is RecognitionViewModel.UiState.RecommendationWidgetUiState.Loading -> {
                item { RecommendationWidgetSkeleton() }
            }

            is RecognitionViewModel.UiState.RecommendationWidgetUiState.Loaded -> {
                item {
                    // The whole Loaded state is handed to the widget. Nested scrolling is blocked
                    // on it so its inner scrolling does not reach the outer list.
                    RecommendationWidget(
                        recommendationWidgetState,
                        onRecommendationClick,
                        onRecommendationDismiss,
                        onSocialProfileClick,
                        Modifier.blockNestedScrolling(),
                    )
                }
            }

            else -> {}
        }

        // List is smaller than tileRows size - we don't need to render tiles below widget
        val remainingTiles = tileItems.takeLast(tileItems.size - firstTilesCount)
        // takeLast(size - firstTilesCount) yields exactly the tiles after the first block. For
        // example, 9 tiles in 3 columns is not fewer than 6, so the first block holds 6, 3 remain,
        // and they fill 1 row. When every tile fits in the first block, the count is 0 and nothing
        // is added below the widget.
        val remainingRowsCount = ceil(remainingTiles.size / columns).toInt()
        if (remainingRowsCount > 0) {
            items(count = remainingRowsCount) { rowIndex ->
                val startIndex = columnsCount * rowIndex
                val nextRowIndex = rowIndex + 1
                // startIndex is offset by firstTilesCount so each row reports absolute positions
                // in the full tile list. The pagination state is passed to every row after the
                // widget.
                RecognitionTileRow(
                    remainingTiles.subList(
                        startIndex,
                        (columnsCount * nextRowIndex).coerceAtMost(remainingTiles.lastIndex + 1),
                    ),
                    columnsCount,
                    startIndex + firstTilesCount,
                    onRecognitionClick,
                    state = paginationUiState,
                )
                // The extra row, with no tiles and the Loading state, is appended only inside the
                // last remaining row and only while a page is loading. So the loading row appears
                // only when at least one tile row follows the widget.
                if (nextRowIndex == remainingRowsCount &&
                    paginationUiState == RecognitionViewModel.UiState.PaginationUiState.Loading
                ) {
                    RecognitionTileRow(
                        emptyList(),
                        columnsCount,
                        startIndex,
                        {},
                        Modifier.padding(top = spacing.space_lg),
                        paginationUiState,
                    )
                }
            }
        }
    }
}

@Composable
private fun WorkspaceSettingsCallout(onDismiss: () -> Unit, onSettingsClicked: () -> Unit) {
    // Info callout with a small Settings button and a close icon. Both actions are delegated to
    // the caller, which decides when the callout stops showing.
    PctyCallout(
        text = stringResource(R.string.rnr_settings_callout_text),
        type = CalloutType.Info,
        action = {
            PctyButton(
                text = stringResource(R.string.rnr_settings_callout_settings_action),
                type = PctyButtonType.Common.Default,
                onClick = onSettingsClicked,
                modifier = Modifier.padding(top = PctySpacing.Spacing.space_xl),
                size = PctyButtonSize.Small,
            )
        },
        secondary = {
            IconButton(onClick = onDismiss) {
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_close),
                    contentDescription = null,
                )
            }
        },
    )
}

@Composable
private fun EmptyRecognitionsContent(filtersUiState: RecognitionViewModel.UiState.FiltersUiState) {
    // The text and image resource IDs come from functions on FiltersUiState, so the filter state
    // alone decides the empty message.
    EmptyContent(
        textResource = filtersUiState.getEmptyTextResource(),
        imageResource = filtersUiState.getEmptyImageResource(),
    )
}

@Composable
private fun EmptyContent(
    textResource: Int,
    imageResource: Int,
) {
    // The vertical scroll lets a pull gesture on the placeholder reach the enclosing pullRefresh
    // as nested scroll events, so refresh also works from the error and empty states. The 48.dp
    // top padding is applied before the scroll modifier.
    PctyEmptyStatePlaceholder(
        message = stringResource(textResource),
        modifier = Modifier
            .padding(top = 48.dp)
            .verticalScroll(rememberScrollState())
            .testTag(RecognitionAndRewardsTestIds.emptyState),
        type = EmptyStateType.Small(imageResourceId = imageResource),
    )
}
