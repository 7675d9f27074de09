/*
 * Shows the scheduling availability list with filter chips, an optional view-only banner, and a
 * paged list that has loading, empty and error states. AvailabilityScreen wires the view model to
 * the UI: it collects uiState for rendering, consumes one-off uiEvents (scroll to top, open
 * detail) while started, and forwards the delete result coming back from the set-availability
 * screen. AvailabilityContent adds the screen's strings and title-bar buttons, and
 * AvailabilityLayout then picks the list body from the shape of uiState.items. Every list body is
 * built through ListLazyColumn, which needs the parent ColumnScope so the list can take the space
 * left below the filters and banner.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.AvailabilityFilters
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.AvailabilityFiltersPreviewData
import com.brivivio.zalratra.schedulingimpl.presentation.availability.components.PreviewData
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityHistoryScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.scheduling.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Destination of the scheduling graph (SchedulingNavGraph), opened from the dashboard.
 */
@RootNavGraph
@Destination
@Composable
fun AvailabilityScreen(
    navigator: ScreenNavigator,
    deleteResultRecipient: ResultRecipient<SetAvailabilityScreenDestination, Boolean>,
) {
    // The view model comes from the Koin scope helper. Screen state and events are read only
    // through uiState and uiEvent below.
    val model = scopedKoinViewModel<AvailabilityViewModel>(parameters = false)
    // Lifecycle-aware collection stops reading state while the screen is below STARTED and resumes
    // with the latest value.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // This one list state is shared by the event handler below and the loaded list, so ScrollToTop
    // moves exactly the list the user sees when items are loaded.
    val listState = rememberLazyListState()

    // The Boolean result that SetAvailabilityScreenDestination sends back on return is passed
    // straight to the view model's onDelete.
    deleteResultRecipient.onNavResultValue(model::onDelete)

    // Collect one-off UI events only while the screen is at least started
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow object.
    LaunchedEffect(model.uiEvent) {
        // The block is cancelled when the lifecycle drops below STARTED and started again on
        // return, so no navigation is attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in order on this coroutine. scrollToItem suspends, so a later
            // event waits until the scroll finishes.
            model.uiEvent.collect { event ->
                when (event) {
                    is AvailabilityViewModel.UiEvent.ScrollToTop -> listState.scrollToItem(0)
                    is AvailabilityViewModel.UiEvent.OpenDetail -> navigator.navigate(
                        SetAvailabilityScreenDestination(
                            SetAvailabilityNavArgs(
                                availability = event.availability,
                                unavailableAllowed = event.unavailableAllowed,
                                preferredAllowed = event.preferredAllowed,
                                employeeAccessAllowed = event.employeeAccessAllowed,
                            ),
                        ),
                    )
                }
            }
        }
    }

    // The view model's onEnter is handed to the shared lifecycle observer, which decides when to
    // call it.
    ScreenLifecycleObserver(onEnter = model::onEnter)

    // Navigation for back and history is done here with the navigator. Every other user action is
    // routed to the view model.
    AvailabilityContent(
        uiState = uiState,
        lazyListState = listState,
        onBackButtonClick = navigator::navigateUp,
        onPlusButtonClick = model::onPlusButtonClick,
        onPagingThresholdReach = model::onPagingThresholdReach,
        onFilterClick = model::onFilterClick,
        onHistoryButtonClick = { navigator.navigate(AvailabilityHistoryScreenDestination) },
        onItemClick = model::onItemClick,
    )
}

/**
 * Adds the availability-specific strings and title-bar actions to AvailabilityLayout. The history
 * button is always shown, and the plus button only when uiState.addButtonVisible is true.
 */
@Composable
fun AvailabilityContent(
    uiState: AvailabilityStateHandler.UiState,
    lazyListState: LazyListState,
    onBackButtonClick: () -> Unit,
    onPlusButtonClick: () -> Unit,
    onPagingThresholdReach: () -> Unit,
    onFilterClick: (PctyChip<Unit>) -> Unit,
    onHistoryButtonClick: () -> Unit,
    onItemClick: (AvailabilityUiState) -> Unit,
) {
    AvailabilityLayout(
        title = stringResource(R.string.scheduling_availability_title),
        uiState = uiState,
        zeroStateTitle = stringResource(R.string.scheduling_availability_zero_state_title),
        zeroStateDescription = stringResource(R.string.scheduling_availability_zero_state_description),
        onBackButtonClick = onBackButtonClick,
        onPagingThresholdReach = onPagingThresholdReach,
        onFilterClick = onFilterClick,
        lazyListState = lazyListState,
        actions = {
            PctyButton(
                text = null,
                type = PctyButtonType.Common.Tertiary,
                onClick = onHistoryButtonClick,
                shape = PctyButtonShape.Circle,
                icon = PctyButtonIcon.Zest(icon = ZestIcon.History),
                contentDescription = stringResource(R.string.scheduling_availability_history_content_description),
            )
            if (uiState.addButtonVisible) {
                // Present only for users allowed to add. The view-only preview sets
                // addButtonVisible false, so this button disappears there.
                PctyButton(
                    text = null,
                    type = PctyButtonType.Common.Tertiary,
                    onClick = onPlusButtonClick,
                    shape = PctyButtonShape.Circle,
                    icon = PctyButtonIcon.Zest(icon = ZestIcon.Plus),
                    contentDescription = stringResource(R.string.scheduling_availability_set_availability_content_description),
                )
            }
        },
        onItemClick = onItemClick,
    )
}

/**
 * Generic layout for an availability-style list. Titles and zero-state texts come in as
 * parameters. When onItemClick is left null, the rows are rendered without a click handler.
 */
@Composable
fun AvailabilityLayout(
    title: String,
    uiState: AvailabilityStateHandler.UiState,
    zeroStateTitle: String,
    zeroStateDescription: String,
    onBackButtonClick: () -> Unit,
    onPagingThresholdReach: () -> Unit,
    onFilterClick: (PctyChip<Unit>) -> Unit,
    lazyListState: LazyListState = rememberLazyListState(),
    actions: @Composable RowScope.() -> Unit = {},
    onItemClick: ((AvailabilityUiState) -> Unit)? = null,
) {
    // The scaffold's top bar puts the back button on the left and the caller's actions on the
    // right.
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(title),
                leading = { PctyBackButton(onClick = onBackButtonClick) },
                trailing = actions,
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Children stack from the top: filters, then the banner, then the list body, which takes
        // the remaining height through weight(1f) in ListLazyColumn.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Filter Chips section
            AvailabilityFilters(
                filters = uiState.filters,
                onFilterClick = onFilterClick,
            )

            // View-only banner
            AnimatedVisibility(visible = uiState.viewOnlyBannerVisible) {
                // The banner sits inside AnimatedVisibility, so toggling viewOnlyBannerVisible
                // animates it in and out instead of making the list jump.
                PctyBanner(
                    description = stringResource(R.string.scheduling_availability_view_only),
                    role = PctyBannerRole.Info,
                    priority = PctyBannerPriority.Low,
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                )
            }

            // List items
            when (val items = uiState.items) {
                is Loadable.Error -> Text(text = "Error not implemented")
                is Loadable.Loading -> LoadingListContent(this)
                else -> {
                    // Any state that is not Error or Loading falls through to here. Only a Loaded
                    // state with at least one item shows the list. For example,
                    // Loaded(emptyList()) in EmptyPreview reaches the empty state instead.
                    if (items is Loadable.Loaded && items.data.isNotEmpty()) {
                        // Only this branch gets lazyListState and the paging callback, so paging
                        // and scroll-to-top apply only when items are loaded.
                        LoadedListContent(
                            scope = this,
                            error = uiState.error,
                            list = items.data,
                            state = lazyListState,
                            onPagingThresholdReach = onPagingThresholdReach,
                            onItemClick = onItemClick,
                        )
                    } else {
                        // The empty state still receives uiState.error, so a failed refresh with
                        // no data shows the error banner above the zero-state text.
                        EmptyListContent(
                            scope = this,
                            title = zeroStateTitle,
                            description = zeroStateDescription,
                            error = uiState.error,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Every list body goes through this shared list. The ColumnScope has to be passed in because
 * weight is only available inside a Column's scope.
 */
@Composable
private fun ListLazyColumn(
    scope: ColumnScope,
    state: LazyListState = rememberLazyListState(),
    hasErrorBanner: Boolean = false,
    content: LazyListScope.() -> Unit,
) {
    // The error banner sits at the top, so the list drops its top padding
    val top = if (hasErrorBanner) 0.dp else spacing.space_xl
    // The padding is equal on the sides and bottom. The top padding drops to 0 when the error
    // banner is the first item: with hasErrorBanner true the top is 0.dp, otherwise
    // spacing.space_xl.
    LazyColumn(
        modifier = with(scope) {
            // Modifier.weight(1f) makes the list fill the height left in the parent Column after
            // the filters and banner.
            Modifier
                .weight(1f)
                .fillMaxWidth()
        },
        state = state,
        contentPadding = PaddingValues(
            start = spacing.space_xl,
            top = top,
            end = spacing.space_xl,
            bottom = spacing.space_xl,
        ),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        content = content,
    )
}

/**
 * Renders the loaded rows and asks for the next page when the list nears its end. Rows are keyed
 * by id, so ids must be unique within the list.
 */
@Composable
private fun LoadedListContent(
    scope: ColumnScope,
    error: Boolean,
    list: List<AvailabilityUiState>,
    state: LazyListState,
    onPagingThresholdReach: () -> Unit,
    onItemClick: ((AvailabilityUiState) -> Unit)? = null,
) {
    // derivedStateOf turns the scroll position into a Boolean that changes only when the threshold
    // is crossed. Scrolling therefore does not recompose on every pixel.
    val hasReachedPagingThreshold by remember { derivedStateOf { state.hasReachedPaginationThreshold() } }
    // The effect is keyed on that Boolean, so it re-runs only on a change. onPagingThresholdReach
    // fires once per false-to-true transition, not on every frame spent past the threshold.
    LaunchedEffect(hasReachedPagingThreshold) {
        // The check is needed because the effect also runs when the value flips back to false, and
        // that case must not request a page.
        if (hasReachedPagingThreshold) onPagingThresholdReach()
    }
    // The error flag is passed as hasErrorBanner so the top padding is removed exactly when the
    // banner item is added.
    ListLazyColumn(scope, state, error) {
        // The banner is added as the first lazy item, so it scrolls away with the rows instead of
        // staying pinned.
        if (error) errorBanner()
        // Keys let the list keep each row's state and position across page appends. Two rows with
        // the same id would make the lazy list throw.
        items(
            items = list,
            key = { it.id },
        ) { item ->
            Availability(
                availability = item,
                onClick = onItemClick?.let { { it(item) } },
            )
        }
    }
}

/**
 * Shows shimmer placeholders while items load. This list uses its own default state, not the
 * screen's listState.
 */
@Composable
private fun LoadingListContent(scope: ColumnScope) {
    // isLoading is fixed to true, so every placeholder row shimmers for as long as this branch is
    // shown.
    ShimmerProvider(isLoading = true) { _ ->
        ListLazyColumn(scope) {
            // Twenty dummy entries are enough rows to fill a typical screen. The values only set
            // how many rows appear.
            val list = (1..20).toList()
            // These items have no keys because the placeholders are identical and never reorder.
            items(list) {
                // Each placeholder uses the same preview availability with no click handler, so
                // the rows cannot be tapped.
                Availability(availability = PreviewData.availability, onClick = null)
            }
        }
    }
}

/**
 * Zero state for a loaded but empty list, optionally with the error banner. It sits inside a lazy
 * list so the layout and padding match the loaded case.
 */
@Composable
private fun EmptyListContent(
    scope: ColumnScope,
    title: String,
    description: String,
    error: Boolean,
) {
    // hasErrorBanner follows error here as well, so the top padding is removed when the banner is
    // present.
    ListLazyColumn(scope, hasErrorBanner = error) {
        // With error true, the first item is the critical banner and the zero-state text follows
        // it.
        if (error) errorBanner()
        // The texts form one item pushed 160.dp down from the top of the list and centred
        // horizontally.
        item {
            Column(
                modifier = Modifier
                    .padding(top = 160.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The title uses the strong large body style.
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = typography.body.largeStrong,
                )
                // The description below it uses the base body style. Both texts are centred so
                // wrapped lines stay aligned.
                Text(
                    text = description,
                    textAlign = TextAlign.Center,
                    style = typography.body.base,
                )
            }
        }
    }
}

/**
 * Adds one lazy item holding the shared general-error banner from core resources. Both list bodies
 * call it first so the banner always heads the list.
 */
private fun LazyListScope.errorBanner() = item {
    // The banner is full width inside the list's horizontal content padding and uses the critical
    // role.
    PctyBanner(
        description = stringResource(CoreR.string.general_error),
        role = PctyBannerRole.Critical,
        priority = PctyBannerPriority.Low,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Previews feed hand-built UiState values into AvailabilityContent with no-op callbacks. This one
 * shows the loaded list with the add button.
 */
@Preview
@Composable
private fun LoadedPreview() {
    // Passing rememberLazyListState directly stands in for the screen-level list state.
    AvailabilityContent(
        uiState = AvailabilityStateHandler.UiState(
            filters = AvailabilityFiltersPreviewData.loadedFilters,
            items = Loadable.Loaded(List(20) {
                // Each copy gets its index as its id ("0" to "19"), which keeps the lazy-list keys
                // unique. Copies that kept the same id would collide.
                PreviewData.availability.copy(id = it.toString())
            }),
            error = false,
            viewOnlyBannerVisible = false,
            addButtonVisible = true,
        ),
        lazyListState = rememberLazyListState(),
        onBackButtonClick = {},
        onPlusButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
        onHistoryButtonClick = {},
        onItemClick = {},
    )
}

/**
 * Same loaded list with error true: the critical banner becomes the first item and the top padding
 * is 0.
 */
@Preview
@Composable
private fun LoadedWithErrorPreview() {
    // This call differs from LoadedPreview only in the error flag.
    AvailabilityContent(
        uiState = AvailabilityStateHandler.UiState(
            filters = AvailabilityFiltersPreviewData.loadedFilters,
            items = Loadable.Loaded(List(20) {
                // Indexed ids again keep the twenty keys distinct.
                PreviewData.availability.copy(id = it.toString())
            }),
            error = true,
            viewOnlyBannerVisible = false,
            addButtonVisible = true,
        ),
        lazyListState = rememberLazyListState(),
        onBackButtonClick = {},
        onPlusButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
        onHistoryButtonClick = {},
        onItemClick = {},
    )
}

/**
 * Both filters and items are Loading, so the body shows the shimmer placeholders.
 */
@Preview
@Composable
private fun LoadingPreview() {
    // error is false here, so the loading body is drawn without a banner.
    AvailabilityContent(
        uiState = AvailabilityStateHandler.UiState(
            filters = Loadable.Loading,
            items = Loadable.Loading,
            error = false,
            viewOnlyBannerVisible = false,
            addButtonVisible = true,
        ),
        lazyListState = rememberLazyListState(),
        onBackButtonClick = {},
        onPlusButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
        onHistoryButtonClick = {},
        onItemClick = {},
    )
}

/**
 * Items in Error hit the first branch of the when, so only the error text is drawn and the error
 * flag has no banner to show.
 */
@Preview
@Composable
private fun ErrorPreview() {
    // filters are also in Error, so the filter chips receive the error state as well.
    AvailabilityContent(
        uiState = AvailabilityStateHandler.UiState(
            filters = Loadable.Error,
            items = Loadable.Error,
            error = true,
            viewOnlyBannerVisible = false,
            addButtonVisible = true,
        ),
        lazyListState = rememberLazyListState(),
        onBackButtonClick = {},
        onPlusButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
        onHistoryButtonClick = {},
        onItemClick = {},
    )
}

/**
 * Loaded empty lists take the else path and end in EmptyListContent with the zero-state texts.
 */
@Preview
@Composable
private fun EmptyPreview() {
    // error is false, so the zero-state texts appear without a banner.
    AvailabilityContent(
        uiState = AvailabilityStateHandler.UiState(
            filters = Loadable.Loaded(emptyList()),
            items = Loadable.Loaded(emptyList()),
            error = false,
            viewOnlyBannerVisible = false,
            addButtonVisible = true,
        ),
        lazyListState = rememberLazyListState(),
        onBackButtonClick = {},
        onPlusButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
        onHistoryButtonClick = {},
        onItemClick = {},
    )
}

/**
 * Shows the view-only mode: the info banner is visible and the plus button is hidden because
 * addButtonVisible is false.
 */
@Preview
@Composable
private fun ViewOnlyPreview() {
    // The history button still appears here, since it is not tied to addButtonVisible.
    AvailabilityContent(
        uiState = AvailabilityStateHandler.UiState(
            filters = AvailabilityFiltersPreviewData.loadedFilters,
            items = Loadable.Loaded(List(20) {
                // Indexed ids keep these rows distinct, as in the loaded previews.
                PreviewData.availability.copy(id = it.toString())
            }),
            error = false,
            viewOnlyBannerVisible = true,
            addButtonVisible = false,
        ),
        lazyListState = rememberLazyListState(),
        onBackButtonClick = {},
        onPlusButtonClick = {},
        onPagingThresholdReach = {},
        onFilterClick = {},
        onHistoryButtonClick = {},
        onItemClick = {},
    )
}
