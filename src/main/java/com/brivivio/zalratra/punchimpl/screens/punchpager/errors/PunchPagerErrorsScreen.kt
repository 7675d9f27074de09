/*
 * Shows a paged list of punch errors with pull-to-refresh. The public composable gets the view
 * model and collects its UI state in a lifecycle-aware way. It passes one-shot events to
 * collectPunchErrorEvents with the navigator, then hands state and callbacks to the stateless
 * internal overload. That overload uses screenUiState and the item list to choose between nothing,
 * an error page, an empty state, or a LazyColumn of date headers and error rows. The list calls
 * onLoadMore when the scroll threshold is reached and paging is Idle, and adds a spinner row while
 * paging is Loading.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.R
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.messageResourceId
import com.brivivio.zalratra.punchimpl.screens.CorrectionStateBanner
import kotlinx.datetime.LocalDate

@Suppress("LongMethod")
@Composable
fun PunchPagerErrorsScreen(
    navigator: ScreenNavigator,
) {
    val model = scopedKoinViewModel<PunchPagerErrorsViewModel>()
    // The default UiState is shown until the flow emits; collection pauses while the lifecycle is
    // below STARTED, so state changes made in the background are only drawn on return.
    val state = model.uiState.collectAsStateWithLifecycle(
        initialValue = PunchPagerErrorsViewModel.UiState(),
    )

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a new
    // flow; repeatOnLifecycle cancels collection below STARTED and relaunches it on return, so
    // navigation events are never handled while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPunchErrorEvents(events = uiEvent, navigator = navigator)
        }
    }

    // Bound view model references keep the internal overload free of the view model, so it can be
    // driven directly with a hand-built UiState.
    PunchPagerErrorsScreen(
        state = state.value,
        onItemClick = model::onItemClick,
        onLoadMore = model::onLoadMore,
        onSwipeToRefresh = model::onSwipeToRefresh,
        onRefresh = model::onRefresh,
    )
}

@Suppress("LongMethod")
@Composable
internal fun PunchPagerErrorsScreen(
    state: PunchPagerErrorsViewModel.UiState,
    onItemClick: (PunchErrorUi.Item) -> Unit,
    onLoadMore: () -> Unit,
    onSwipeToRefresh: () -> Unit,
    onRefresh: () -> Unit,
) {
    // Both flags read the same screenUiState, so at most one is true: Loading hands the wait to
    // PctyScaffold and hides content, while Refreshing keeps content visible and only drives the
    // pull indicator.
    val screenLoading =
        state.screenUiState == PunchPagerErrorsViewModel.ScreenUiState.Loading
    val isRefreshing =
        state.screenUiState == PunchPagerErrorsViewModel.ScreenUiState.Refreshing
    // The swipe gesture calls onSwipeToRefresh, which is separate from the onRefresh used by the
    // error page's retry button.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onSwipeToRefresh,
    )

    PctyScaffold(isLoading = screenLoading) {
        // pullRefresh sits on the outer Box, so the gesture is detected whichever branch is drawn,
        // including the error page and the empty state.
        Box(
            modifier =
                Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize()
                    .background(color = legacyMediumGray),
        ) {
            when (state.screenUiState) {
                // Draws nothing; the only loading cue for this state is the isLoading flag passed
                // to PctyScaffold.
                PunchPagerErrorsViewModel.ScreenUiState.Loading -> {}
                PunchPagerErrorsViewModel.ScreenUiState.Error -> {
                    PctyErrorPage(
                        onRetryButtonClick = onRefresh,
                        modifier = Modifier.testTag(PunchTestIds.errorsContentError),
                    )
                }

                // Refreshing reuses the Loaded layout, so the current list stays on screen while
                // the pull indicator spins.
                PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                PunchPagerErrorsViewModel.ScreenUiState.Refreshing,
                -> Column(modifier = Modifier.fillMaxSize()) {
                    if (state.isInEmergencyMode) {
                        PctyEmergencyModeBanner()
                    }

                    // A null resource id means the correction state has no message, and no banner
                    // is added.
                    state.correctionState.messageResourceId?.let {
                        CorrectionStateBanner(messageId = it)
                    }

                    // The emptiness check comes after both banners, so emergency and correction
                    // banners still show above the empty state. items holds headers as well as
                    // rows, so a list that has only headers is not empty.
                    if (state.items.isEmpty()) {
                        EmptyErrorsScreen()
                    } else {
                        ContentScreen(
                            state = state,
                            onItemClick = onItemClick,
                            onLoadMore = onLoadMore,
                        )
                    }
                }
            }
        }

        // Declared after the Box, so it is drawn over the list at the top centre instead of being
        // pushed down by it.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

@Composable
internal fun PunchErrorHeader(
    header: PunchErrorUi.Header,
) {
    // The date header spans the full width on a light gray band, with the date aligned to the
    // start edge.
    Box(
        modifier = Modifier
            .background(legacyBackgroundLightGray)
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_md,
            )
            .fillMaxWidth(),
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterStart),
            text = header.date,
            style =
                MaterialTheme.typography.subtitle2.copy(
                    color = legacyTextLight,
                    fontWeight = FontWeight.W500,
                ),
        )
    }
}

@Suppress("LongMethod")
@Composable
internal fun PunchErrorItem(
    item: PunchErrorUi.Item,
    onItemClick: (PunchErrorUi.Item) -> Unit,
) {
    // The whole row is the click target and passes back the exact item it was built from.
    Row(
        modifier =
            Modifier
                .clickable(
                    onClick = {
                        onItemClick(item)
                    },
                )
                .background(legacyBackgroundWhite)
                .padding(start = spacing.space_xl)
                .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The size is fixed at space_xl and the padding falls inside it, so this empty box works
        // as a fixed-width spacer before the text column.
        Box(
            modifier = Modifier.size(size = spacing.space_xl)
                .padding(start = spacing.space_xl),
        ) {
        }
        Column(
            modifier = Modifier
                .padding(start = spacing.space_lg),
        ) {
            // Vertical padding sits on this inner Row rather than the outer one, so the Divider
            // below lies flush under the padded text.
            Row(
                modifier = Modifier
                    .padding(
                        vertical = spacing.space_lg,
                    )
                    .padding(end = spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weights 1 and 1.2, the punch type label gets 1/2.2 ≈ 45% of the row's width
                // and the error badge gets ≈ 55%.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(item.punchType.stringResource),
                    style = legacyBody1Bold,
                )

                Row(
                    modifier = Modifier
                        .weight(1.2f)
                        .wrapContentWidth(
                            Alignment.CenterHorizontally,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null because the error label beside the icon already
                    // carries the meaning.
                    Icon(
                        modifier = Modifier.size(spacing.space_xl),
                        painter = painterResource(DesignSystemR.drawable.ic_attention),
                        contentDescription = null,
                        tint = legacyErrorRed,
                    )
                    Text(
                        modifier = Modifier.padding(start = spacing.space_md),
                        text = stringResource(PunchR.string.punch_punch_view_tab_errors_item_label),
                        style =
                            MaterialTheme.typography.subtitle1.copy(
                                color = legacyErrorRed,
                                fontWeight = FontWeight.W500,
                            ),
                    )
                }
            }
            // Inside the padded Column, so the divider starts at the text's indent and does not
            // run under the spacer.
            Divider()
        }
    }
}

@Composable
private fun EmptyErrorsScreen() {
    // verticalScroll makes the empty state a nested scroll source, so a pull here still reaches
    // the parent's pullRefresh modifier, which reacts to nested scroll.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .testTag(PunchTestIds.errorsContentEmpty)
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
            text = stringResource(PunchR.string.punch_missing_empty_state_title),
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
            color = legacyTextLight,
        )
    }
}

@Composable
private fun ContentScreen(
    state: PunchPagerErrorsViewModel.UiState,
    onItemClick: (PunchErrorUi.Item) -> Unit,
    onLoadMore: () -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf recomposes only when the threshold result flips between true and false, not
    // on every change in scroll offset.
    val hasReachedPagingThreshold by remember {
        derivedStateOf {
            lazyListState.hasReachedPaginationThreshold()
        }
    }

    // Trigger loading if threshold has been reached
    LaunchedEffect(hasReachedPagingThreshold) {
        // The effect restarts only when the boolean key changes, and it checks pagingState as of
        // the recomposition that launched it. Crossing the threshold while a page is still Loading
        // therefore does not request another page.
        if (hasReachedPagingThreshold &&
            state.pagingState == PunchPagerErrorsViewModel.PagingState.Idle
        ) {
            onLoadMore()
        }
    }

    LazyColumn(
        modifier =
            Modifier
                .fillMaxSize()
                .testTag(PunchTestIds.errorsContentLoaded),
        state = lazyListState,
    ) {
        // The index is ignored; each element is drawn by its type, a Header as a date band and an
        // Item as a clickable error row.
        itemsIndexed(state.items) { _, item ->
            when (item) {
                is PunchErrorUi.Header -> PunchErrorHeader(header = item)
                is PunchErrorUi.Item -> PunchErrorItem(item = item, onItemClick = onItemClick)
            }
        }

        // Emit a loading item if we're supposed to load more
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
