/*
 * Shows a paged list of punch errors, grouped under date headers, with pull-to-refresh, an empty
 * state, an error page and optional emergency and locked banners. The public screen registers and
 * resolves its view model through the injector, collects its UiState and one-shot events, and
 * hands plain values and callbacks to a stateless overload. That overload picks what to draw from
 * screenUiState, and ContentScreen asks for the next page when the list scrolls near its end.
 * Previews call the stateless overload directly with hand-built UiState values.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

import androidx.annotation.StringRes
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.corepresentation.theme.BackgroundLightGray
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.corepresentation.theme.ErrorRed
import com.brivivio.zalratra.corepresentation.theme.MediumGray
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextLight
import com.brivivio.zalratra.corepresentation.theme.TextWhite
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.body1Bold
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import com.brivivio.zalratra.punch.stringResource

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.module.dsl.new

@Composable
fun PunchPagerErrorsScreen(
    navigator: ScreenNavigator,
    injector: Injector,
) {
    // Registers the view model definition on first use
    if (!injector.koinApp.koin.containsDefinition(PunchPagerErrorsViewModel::class)) {
        // Registration happens only when the definition is absent, so later recompositions and
        // later visits to the screen do not add the same module again; the definition builds the
        // view model through its constructor reference.
        injector.modules(
            module {
                InjectorModuleDefinition(module.factory { new(::PunchPagerErrorsViewModel) })
            },
        )
    }
    injector.koinApp.koin
    val scope =
        if (PunchPagerErrorsViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    // The view model is resolved from the chosen scope, so it lives in that scope rather than in a
    // screen-local one.
    val viewModel: PunchPagerErrorsViewModel = koinViewModel(scope = scope)
    // Until the flow first emits, the screen renders a default UiState.
    val state = viewModel.uiState.collectAsState(initial = PunchPagerErrorsViewModel.UiState())
    val uiEvent = viewModel.uiEvent
    // Keyed on the event flow, so collection starts once and restarts only if a different flow
    // instance is returned; each ShowMissingDetails event navigates once with its missingPunchId.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            when (event) {
                is PunchPagerErrorsViewModel.UiEvent.ShowMissingDetails ->
                    navigator.navigate(PunchDestinationTo.MissingDetails(event.missingPunchId))
            }
        }
    }
    // Swipe-to-refresh and the error page's retry button go to two different view-model methods,
    // onSwipeToRefresh and onRefresh.
    PunchPagerErrorsScreen(
        uiState = state.value,
        onItemClick = viewModel::onItemClick,
        onLoadMore = viewModel::onLoadMore,
        onSwipeToRefresh = viewModel::onSwipeToRefresh,
        onRetry = viewModel::onRefresh,
    )
}

/**
 * Stateless overload: it holds no state of its own beyond the pull-refresh and list state, so
 * previews and tests can drive it with any UiState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PunchPagerErrorsScreen(
    uiState: PunchPagerErrorsViewModel.UiState,
    onItemClick: (PunchErrorUi.Item) -> Unit,
    onLoadMore: () -> Unit,
    onSwipeToRefresh: () -> Unit,
    onRetry: () -> Unit,
) {
    val isRefreshing = uiState.screenUiState == PunchPagerErrorsViewModel.ScreenUiState.Refreshing
    val isLoading = uiState.screenUiState == PunchPagerErrorsViewModel.ScreenUiState.Loading
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onSwipeToRefresh,
    )
    PctyScaffold(
        isLoading = isLoading,
        content = {
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize()
                    .background(MediumGray),
            ) {
                when (uiState.screenUiState) {
                    // Nothing is drawn inside the box while loading, so the scaffold's isLoading
                    // flag is the only loading signal this screen gives.
                    PunchPagerErrorsViewModel.ScreenUiState.Loading -> {}
                    // Refreshing and Loaded share one branch so the current list stays on screen
                    // while a pull-to-refresh is in progress.
                    PunchPagerErrorsViewModel.ScreenUiState.Refreshing,
                    PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                    -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The banners stack in a fixed order, emergency then locked, above the
                            // list or the empty state.
                            if (uiState.isInEmergencyMode) {
                                PctyEmergencyModeBanner()
                            }
                            LockedBanner(messageStringRes = uiState.lockedBannerState.bannerStringRes)
                            // Emptiness is judged on the whole item list, so a list holding only a
                            // header, as in the animated preview, counts as content and goes to
                            // ContentScreen.
                            if (uiState.items.isEmpty()) {
                                EmptyErrorsScreen()
                            } else {
                                ContentScreen(
                                    state = uiState,
                                    onItemClick = onItemClick,
                                    onLoadMore = onLoadMore,
                                )
                            }
                        }
                    }
                    // The error page replaces the banners and the list; its retry button calls
                    // onRetry.
                    PunchPagerErrorsViewModel.ScreenUiState.Error -> {
                        PctyErrorPage(
                            onRetryButtonClick = onRetry,
                            modifier = Modifier.testTag(PunchTestIds.errorsContentError),
                        )
                    }
                }
            }
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        },
    )
}

@Composable
private fun LockedBanner(
    @StringRes messageStringRes: Int?,
) {
    // A null resource id hides the banner, and a non-null id shows it, expanding on enter and
    // shrinking on exit; inside the block, it is the non-null id.
    PctyAnimatedNullableVisibility(
        value = messageStringRes,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        PctyBanner(
            backgroundColor = ErrorRed,
            contentColor = TextWhite,
            message = stringResource(id = it),
            leadingIcon = painterResource(id = R.drawable.ic_lock),
        )
    }
}

/**
 * Renders the header's date string exactly as given, with no formatting here, in a full-width
 * light-gray strip.
 */
@Composable
internal fun PunchErrorHeader(header: PunchErrorUi.Header) {
    Box(
        modifier =
            Modifier
                .background(BackgroundLightGray)
                .padding(
                    horizontal = MaterialTheme.spacing.m,
                    vertical = MaterialTheme.spacing.xs,
                ).fillMaxWidth(),
    ) {
        Text(
            text = header.date,
            style = MaterialTheme.typography.subtitle2.copy(color = TextLight, fontWeight = FontWeight.Medium),
            modifier = Modifier.align(Alignment.CenterStart),
        )
    }
}

@Composable
internal fun PunchErrorItem(
    item: PunchErrorUi.Item,
    onClick: (PunchErrorUi.Item) -> Unit,
) {
    // clickable comes before background and padding, so the whole row, including its padded edge,
    // takes the tap and passes this item to onClick.
    Row(
        modifier =
            Modifier
                .clickable(onClick = { onClick(item) })
                .background(BackgroundWhite)
                .padding(start = MaterialTheme.spacing.m)
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty box of size spacing.m acts only as a leading gap before the text column.
        Box(
            Modifier
                .size(MaterialTheme.spacing.m)
                .padding(start = MaterialTheme.spacing.m),
        )

        Column(
            modifier = Modifier.padding(start = MaterialTheme.spacing.s),
        ) {
            // The two weights split the row's width in the ratio 1 to 1.2, so the punch-type label
            // gets about 45% (1/2.2) and the error label about 55% (1.2/2.2).
            Row(
                modifier = Modifier
                    .padding(vertical = MaterialTheme.spacing.s)
                    .padding(end = MaterialTheme.spacing.m),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(item.punchType.stringResource),
                    style = body1Bold,
                )
                Row(
                    modifier =
                        Modifier
                            .weight(1.2f)
                            .wrapContentWidth(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The icon has no content description because the error label beside it
                    // carries the meaning.
                    Icon(
                        painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.ic_attention),
                        contentDescription = null,
                        modifier = Modifier.size(MaterialTheme.spacing.m),
                        tint = ErrorRed,
                    )
                    Text(
                        modifier =
                            Modifier.padding(
                                start = MaterialTheme.spacing.xs,
                            ),
                        text = stringResource(R.string.punch_punch_view_tab_errors_item_label),
                        style =
                            MaterialTheme.typography.subtitle1.copy(
                                color = ErrorRed,
                                fontWeight = FontWeight.Medium,
                            ),
                    )
                }
            }
            // Sitting inside the padded column, the divider starts at the text's indent rather
            // than at the screen edge.
            Divider()
        }
    }
}

/**
 * The image and the text each take weight 1, so they split the column's height equally, with a gap
 * of spacing.xl between them.
 */
@Composable
private fun EmptyErrorsScreen() {
    Column(
        Modifier
            .testTag(PunchTestIds.errorsContentEmpty)
            .fillMaxSize(),
        verticalArrangement =
            Arrangement.spacedBy(
                MaterialTheme.spacing.xl,
                Alignment.CenterVertically,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier.weight(1f),
            painter = painterResource(R.drawable.image_punch_no_errors),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.punch_missing_empty_state_title),
            style = body1Regular,
            color = TextLight,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun ContentScreen(
    state: PunchPagerErrorsViewModel.UiState,
    onItemClick: (PunchErrorUi.Item) -> Unit,
    onLoadMore: () -> Unit,
) {
    // The list state is kept across recompositions, so the scroll position survives state updates
    // such as a new page arriving.
    val listState = rememberLazyListState()
    // Wrapping the check in derivedStateOf means readers recompose only when the boolean flips,
    // not on every scroll frame.
    val hasReachedPagingThreshold = remember {
        derivedStateOf { listState.hasReachedPaginationThreshold() }
    }
    // The effect runs each time the threshold value changes, and also once on entry; it asks for
    // more only when the value is true and paging is Idle, so no second request goes out while a
    // page is loading.
    LaunchedEffect(hasReachedPagingThreshold.value) {
        if (hasReachedPagingThreshold.value) {
            if (state.pagingState == PunchPagerErrorsViewModel.PagingState.Idle) {
                onLoadMore()
            }
        }
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.testTag(PunchTestIds.errorsContentLoaded),
    ) {
        // The index is not used; each entry is drawn by its type, either as a date header or as a
        // clickable error item.
        itemsIndexed(state.items) { _, item ->
            when (item) {
                is PunchErrorUi.Header -> PunchErrorHeader(item)
                is PunchErrorUi.Item -> PunchErrorItem(item, onItemClick)
            }
        }

        // The spinner row is added after the last item only while a page is loading, so it appears
        // at the bottom of the list.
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

@Preview
@Composable
@Suppress("MagicNumber")
private fun PunchErrorHeaderPreview() {
    // The date string is shown as given, since the header composable does no parsing.
    val sampleHeaderData =
        PunchErrorUi.Header(
            date = "01/18/2024",
        )
    BrivivioTheme {
        PunchErrorHeader(header = sampleHeaderData)
    }
}

@Preview
@Composable
@Suppress("MagicNumber")
private fun PunchErrorItemPreview() {
    // The sample item is unlocked and of type ClockIn; onClick does nothing in the preview.
    val sampleHeaderData =
        PunchErrorUi.Item(
            id = 1,
            punchType = PunchState.PunchTypeCode.ClockIn,
            isLocked = false,
        )
    BrivivioTheme {
        PunchErrorItem(item = sampleHeaderData, onClick = {})
    }
}

@Preview
@Composable
@Suppress("MagicNumber")
private fun PunchPagerErrorsScreenAnimatedPreview() {
    // The locked banner follows this boolean: true gives PayrollLockout and false gives None, so
    // changes in the value show the banner's expand and shrink animation.
    val isBannerVisible = produceInfiniteBooleanToggleState()

    BrivivioTheme {
        // The state is Loaded with one header and emergency mode on, so the emergency banner, the
        // toggling locked banner and one date strip are drawn.
        PunchPagerErrorsScreen(
            uiState = PunchPagerErrorsViewModel.UiState(
                screenUiState = PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                pagingState = PunchPagerErrorsViewModel.PagingState.Idle,
                lockedBannerState =
                    if (isBannerVisible.value) {
                        PunchPagerErrorsViewModel.LockedBannerState.PayrollLockout
                    } else {
                        PunchPagerErrorsViewModel.LockedBannerState.None
                    },
                items = listOf(
                    PunchErrorUi.Header(date = "Date placeholder"),
                ),
                isInEmergencyMode = true,
            ),
            onItemClick = {},
            onLoadMore = {},
            onSwipeToRefresh = {},
            onRetry = {},
        )
    }
}

/**
 * With an empty item list and a Loaded state, this preview shows the locked banner above
 * EmptyErrorsScreen; isInEmergencyMode keeps its default value.
 */
@Preview
@Composable
@Suppress("MagicNumber")
private fun PunchPagerErrorsScreenEmptyPreview() {
    BrivivioTheme {
        PunchPagerErrorsScreen(
            uiState = PunchPagerErrorsViewModel.UiState(
                screenUiState = PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                pagingState = PunchPagerErrorsViewModel.PagingState.Idle,
                lockedBannerState = PunchPagerErrorsViewModel.LockedBannerState.PayrollLockout,
                items = emptyList(),
            ),
            onItemClick = {},
            onLoadMore = {},
            onSwipeToRefresh = {},
            onRetry = {},
        )
    }
}
