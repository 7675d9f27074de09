/*
 * Shows a pull-to-refresh, paged list of punch errors, backed by a view model resolved from Koin.
 * The public composable gets the view model, collects its UI state and one-off events, then passes
 * plain state and callbacks to a stateless overload. That overload switches on the screen state:
 * the scaffold's loader for Loading, a retry page for Error, and for Loaded or Refreshing the
 * optional banners over either an empty message or the lazy list. The list asks for the next page
 * when scrolling reaches a threshold while paging is Idle, and adds a spinner row while a page is
 * loading.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2impl.R
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.messageResourceId
import com.brivivio.zalratra.punchv2impl.screens.CorrectionStateBanner
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.punchv2.R as PunchV2R

@Composable
fun PunchPagerErrorsScreen(navigator: ScreenNavigator) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope =
        if (PunchPagerErrorsViewModel::class is GlobalViewModel) {
            Injector.globalScope
        } else {
            Injector.userSessionScope
        }
    // The scope picked above decides which Koin scope owns this view model instance, and so how
    // long it outlives the screen.
    val model: PunchPagerErrorsViewModel = koinViewModel(scope = scope)

    // A default UiState is shown until the first emission; collectAsStateWithLifecycle stops
    // collecting while the lifecycle is below STARTED.
    val pagerData by model.uiState.collectAsStateWithLifecycle(PunchPagerErrorsViewModel.UiState())

    // Observes one-off events only while the screen is at least started
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect only restarts if the view model hands out a different
    // flow. repeatOnLifecycle cancels the block when the screen drops below STARTED and relaunches
    // it on return, so navigation events are not handled in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPunchErrorEvents(uiEvent, navigator)
        }
    }

    // Method references bind to this model instance, so the stateless overload never sees the view
    // model itself and can be driven from previews.
    PunchPagerErrorsScreen(
        state = pagerData,
        onItemClick = model::onItemClick,
        onLoadMore = model::onLoadMore,
        onSwipeToRefresh = model::onSwipeToRefresh,
        onRefresh = model::onRefresh,
    )
}

/**
 * Stateless rendering of a given UiState; every user action leaves only through the four
 * callbacks.
 */
@Composable
internal fun PunchPagerErrorsScreen(
    state: PunchPagerErrorsViewModel.UiState,
    onItemClick: (PunchErrorUi.Item) -> Unit,
    onLoadMore: () -> Unit,
    onSwipeToRefresh: () -> Unit,
    onRefresh: () -> Unit,
) {
    val isLoading = state.screenUiState == PunchPagerErrorsViewModel.ScreenUiState.Loading
    val isRefreshing = state.screenUiState == PunchPagerErrorsViewModel.ScreenUiState.Refreshing
    // The indicator is kept visible only while the state is Refreshing. A swipe calls
    // onSwipeToRefresh, while the error page's retry uses onRefresh, so the view model can tell
    // the two apart.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onSwipeToRefresh)
    // During Loading the scaffold shows the loader and the Box below draws nothing, because the
    // Loading branch renders Unit.
    PctyScaffold(
        isLoading = isLoading,
    ) {
        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .fillMaxSize()
                .background(legacyMediumGray),
        ) {
            // Refreshing shares the Loaded branch, so the current list stays on screen while a
            // swipe refresh runs instead of being replaced by a loader.
            when (state.screenUiState) {
                PunchPagerErrorsViewModel.ScreenUiState.Refreshing,
                PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        if (state.isInEmergencyMode) {
                            PctyEmergencyModeBanner()
                        }
                        // The correction banner appears only when the state maps to a message
                        // resource; a null id shows nothing.
                        state.correctionState.messageResourceId?.let { messageResId ->
                            CorrectionStateBanner(messageId = messageResId)
                        }
                        when {
                            // An empty list shows the empty message, not an empty LazyColumn, and
                            // the banners above still show.
                            state.items.isEmpty() -> EmptyErrorsScreen()
                            else -> ContentScreen(state, onItemClick, onLoadMore)
                        }
                    }
                }

                PunchPagerErrorsViewModel.ScreenUiState.Error -> {
                    PctyErrorPage(
                        onRetryButtonClick = onRefresh,
                        modifier = Modifier.testTag(PunchV2TestIds.errorsContentError),
                    )
                }

                PunchPagerErrorsViewModel.ScreenUiState.Loading -> Unit
            }
        }
        // Drawn after the Box, so the indicator sits on top of the content at the top centre
        // rather than scrolling with the list.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Preview that flips the correction state forever. When the toggle is true the state is
 * PayrollLocked; when false the null falls through the elvis to Enabled. The banner then comes and
 * goes to match each state's messageResourceId.
 */
@Composable
private fun PunchPagerErrorsScreenAnimatedPreview() {
    val shouldToggle = produceInfiniteBooleanToggleState()
    LegacyBrivivioTheme {
        PunchPagerErrorsScreen(
            state =
                PunchPagerErrorsViewModel.UiState(
                    screenUiState = PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                    correctionState =
                        if (shouldToggle.value) {
                            CorrectionState.PayrollLocked
                        } else {
                            null
                        }
                            ?: CorrectionState.Enabled,
                    pagingState = PunchPagerErrorsViewModel.PagingState.Idle,
                    items = listOf(PunchErrorUi.Header("Date placeholder")),
                    isInEmergencyMode = true,
                ),
            onItemClick = {},
            onLoadMore = {},
            onSwipeToRefresh = {},
            onRefresh = {},
        )
    }
}

/**
 * Preview of the empty-list path with both the emergency banner and the PayrollLocked correction
 * banner above the empty message.
 */
@Composable
private fun PunchPagerErrorsScreenEmptyPreview() {
    LegacyBrivivioTheme {
        PunchPagerErrorsScreen(
            state =
                PunchPagerErrorsViewModel.UiState(
                    screenUiState = PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                    correctionState = CorrectionState.PayrollLocked,
                    pagingState = PunchPagerErrorsViewModel.PagingState.Idle,
                    items = emptyList(),
                    isInEmergencyMode = true,
                ),
            onItemClick = {},
            onLoadMore = {},
            onSwipeToRefresh = {},
            onRefresh = {},
        )
    }
}

/**
 * Full-width gray row showing the header's date string, left-aligned and vertically centred
 * between medium padding.
 */
@Composable
internal fun PunchErrorHeader(header: PunchErrorUi.Header) {
    Box(
        modifier =
            Modifier
                .background(legacyBackgroundLightGray)
                .padding(vertical = spacing.space_md, horizontal = spacing.space_xl)
                .fillMaxWidth(),
    ) {
        Text(
            text = header.date,
            modifier =
                Modifier
                    .align(Alignment.CenterStart),
            style =
                MaterialTheme.typography.subtitle2.copy(
                    color = legacyTextLight,
                    fontWeight = FontWeight.W500,
                ),
        )
    }
}

@Composable
internal fun PunchErrorItem(
    item: PunchErrorUi.Item,
    onClick: (PunchErrorUi.Item) -> Unit,
) {
    // The whole row is clickable and passes its own item back, so the caller gets the item rather
    // than an index.
    Row(
        modifier =
            Modifier
                .clickable { onClick(item) }
                .background(legacyBackgroundWhite)
                .padding(start = spacing.space_xl)
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 16dp leading box with no content, reserving an inset before the text column.
        Box(
            modifier =
                Modifier
                    .size(16.dp)
                    .padding(start = spacing.space_xl),
        )
        // The start padding here, not on the Row, means the Divider at the bottom of this column
        // is indented too and does not span the full row.
        Column(
            modifier = Modifier.padding(start = spacing.space_lg),
        ) {
            Row(
                modifier =
                    Modifier
                        .padding(vertical = spacing.space_lg)
                        .padding(end = spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weights 1 and 1.2 split the row's width between the punch type label and the
                // error badge, giving the badge slightly more room.
                Text(
                    text = stringResource(item.punchType.stringResource),
                    modifier = Modifier.weight(1f),
                    style = legacyBody1Bold,
                )
                // wrapContentWidth centres the icon and label inside the badge's weighted share
                // instead of stretching them across it.
                Row(
                    modifier = Modifier.weight(1.2f).wrapContentWidth(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // contentDescription is null because the label next to it already carries the
                    // meaning for accessibility.
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_attention),
                        contentDescription = null,
                        modifier = Modifier.size(PctyIconSize.Sm.value),
                        tint = legacyErrorRed,
                    )
                    Text(
                        text = stringResource(PunchV2R.string.punch_punch_view_tab_errors_item_label),
                        modifier = Modifier.padding(start = spacing.space_md),
                        style =
                            MaterialTheme.typography.subtitle1.copy(
                                color = legacyErrorRed,
                                fontWeight = FontWeight.W500,
                            ),
                    )
                }
            }
            Divider()
        }
    }
}

/**
 * Preview of a single date header row with placeholder text.
 */
@Composable
private fun PunchErrorHeaderPreview() {
    LegacyBrivivioTheme {
        PunchErrorHeader(
            header =
                PunchErrorUi.Header(
                    date = "Date placeholder",
                ),
        )
    }
}

@Composable
private fun EmptyErrorsScreen() {
    // verticalScroll lets the pull-refresh modifier above receive drag events through nested
    // scrolling even though the content is short, so a swipe still refreshes the empty screen. The
    // vertical padding and centred spacing keep the image and text grouped in the middle.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .testTag(PunchV2TestIds.errorsContentEmpty)
                .fillMaxSize()
                .padding(horizontal = spacing.space_4xl)
                .padding(vertical = spacing.space_7xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_7xl, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.image_punch_no_errors),
            contentDescription = null,
        )
        Text(
            text = stringResource(PunchV2R.string.punch_missing_empty_state_title),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}

@Composable
private fun ContentScreen(
    state: PunchPagerErrorsViewModel.UiState,
    onItemClick: (PunchErrorUi.Item) -> Unit,
    onLoadMore: () -> Unit,
) {
    // The list state is remembered here, so it is reset whenever ContentScreen leaves composition,
    // for example when the list becomes empty or an error shows.
    val lazyListState = rememberLazyListState()
    // derivedStateOf recomposes readers only when the threshold boolean flips, not on every scroll
    // offset change.
    val hasReachedPagingThreshold by remember { derivedStateOf { lazyListState.hasReachedPaginationThreshold() } }

    // Keyed on the boolean, so this runs once each time the threshold turns true or false. It
    // calls onLoadMore only on the true case and only if paging is Idle at that moment, so a page
    // already loading is not requested again.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold && state.pagingState == PunchPagerErrorsViewModel.PagingState.Idle) {
            onLoadMore()
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag(PunchV2TestIds.errorsContentLoaded),
        state = lazyListState,
    ) {
        // The index is ignored; each entry is drawn as a date header or as a clickable error row
        // according to its type.
        itemsIndexed(state.items) { _, item ->
            when (item) {
                is PunchErrorUi.Header -> PunchErrorHeader(item)
                is PunchErrorUi.Item -> PunchErrorItem(item, onItemClick)
            }
        }
        // While a page is loading, one extra row with a centred spinner is added after the items,
        // so it shows at the bottom of the list.
        if (state.pagingState == PunchPagerErrorsViewModel.PagingState.Loading) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
