/*
 * Shows a paged list of recent celebrations, with full-screen loading, error and empty states,
 * pull-to-refresh and a skeleton or error footer while more pages load. The public screen gets its
 * view model from Koin, collects its state, forwards its one-off events to the navigator while the
 * screen is at least STARTED, and tells it when the screen resumes. It then hands everything to a
 * stateless overload that turns each state into one body. The view model drives paging: the list
 * asks for more items when it nears its end, and the state's pagination field tells the list which
 * footer row to show.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsErrorBanner
import kotlinx.datetime.LocalDate
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Entry point that owns the view model and lifecycle wiring; it passes only plain state and
 * callbacks down, so the stateless overload can run without Koin or a navigator.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun RecentCelebrationsScreen(navigator: ScreenNavigator) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val viewModelScope = if (RecentCelebrationsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no store owner,
    // because the view model cannot be scoped without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Because the instance lives in the owner's view model store, recomposition and configuration
    // changes reuse it instead of building a new one; key, qualifier and parameters are left
    // unset.
    val viewModel = resolveViewModel(
        RecentCelebrationsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        viewModelScope,
        null,
    )

    // Collection pauses whenever the lifecycle drops below STARTED, so the screen does not take
    // state updates while it is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The lifecycle is the receiver here because repeatOnLifecycle is an extension on it.
    with(LocalLifecycleOwner.current.lifecycle) {
        val uiEvent = viewModel.uiEvent

        // Keyed on the event source, so the effect restarts only if the view model exposes a
        // different flow object, not on every recomposition.
        LaunchedEffect(uiEvent) {
            // Events are observed only while STARTED; the block is cancelled when the screen stops
            // and starts again on return, so no navigation fires while the screen is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeEvents(source = uiEvent, navigator = navigator)
            }
        }
    }

    // Lets the view model react each time the screen comes back to the foreground, for example
    // after returning from a celebration's detail.
    ScreenLifecycleObserver(onResume = viewModel::onResume)

    // The navigate lambda is remembered per navigator so each recomposition passes the same
    // instance and does not force the child to recompose.
    RecentCelebrationsScreen(
        uiState = state,
        onBackButtonClick = navigator::navigateUp,
        onPullToRefresh = viewModel::onPullToRefresh,
        onLoadMoreItems = viewModel::onLoadMoreCelebrations,
        onCelebrationItemClick = viewModel::onCelebrationItemClick,
        onNavigateRequest = remember(navigator) { { navigator.navigate(it) } },
    )
}

/**
 * Stateless overload: it renders whatever state it is given and reports user actions only through
 * the callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun RecentCelebrationsScreen(
    uiState: RecentCelebrationsViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onCelebrationItemClick: (CelebrationUiModel) -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        backgroundColor = legacyGraphite300,
        topBar = {
            PctyTopBar(
                title = { Text(stringResource(R.string.rnr_recent_celebrations_title)) },
                titleAlignment = Alignment.CenterStart,
                backgroundColor = legacyGraphite1300,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.RnrCelebrations,
                        onNavigateRequest = onNavigateRequest,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
    ) {
        // Only a Loading state whose isRefreshing flag is true shows the spinner; Loaded, Error,
        // and a plain first Loading all give false.
        val isPullToRefreshIndicatorVisible = (uiState as? RecentCelebrationsViewModel.UiState.Loading)?.isRefreshing == true
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isPullToRefreshIndicatorVisible,
            onRefresh = onPullToRefresh,
        )

        // Pull-to-refresh is turned off during any Loading state, so a second refresh cannot start
        // mid-load; it works from both Loaded and Error.
        Column(
            modifier = Modifier
                .pullRefresh(pullRefreshState, enabled = uiState !is RecentCelebrationsViewModel.UiState.Loading),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each state maps to exactly one body: a skeleton while loading, the list when loaded,
            // a full-width message on error.
            when (uiState) {
                is RecentCelebrationsViewModel.UiState.Loading ->
                    LoadingSkeleton()

                is RecentCelebrationsViewModel.UiState.Loaded ->
                    LoadedContent(
                        loaded = uiState,
                        onLoadMoreItems = onLoadMoreItems,
                        onCelebrationItemClick = onCelebrationItemClick,
                    )

                is RecentCelebrationsViewModel.UiState.Error ->
                    ErrorContent(uiState.errorMessage.asString())
            }
        }

        // Drawn after the Column so it sits on top of the content; align is usable because the
        // scaffold content has a Box scope.
        PullRefreshIndicator(
            refreshing = isPullToRefreshIndicatorVisible,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Full-screen error with an alert illustration, pushed down by a module dimension so it does not
 * hug the top bar.
 */
@Composable
private fun ErrorContent(errorMessage: String) {
    PctyEmptyStatePlaceholder(
        type = EmptyStateType.Small(imageResourceId = CoreR.drawable.img_illustration_alert),
        message = errorMessage,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.rnr_illustration_alert_top_padding)),
    )
}

@Composable
private fun LoadedContent(
    loaded: RecentCelebrationsViewModel.UiState.Loaded,
    onLoadMoreItems: () -> Unit,
    onCelebrationItemClick: (CelebrationUiModel) -> Unit,
) {
    // This state lives only while the list is in composition, so moving to Loading on refresh
    // drops it and the list returns to the top.
    val listState = rememberLazyListState()

    // derivedStateOf turns every scroll change into a single boolean, so recomposition happens
    // only when that boolean flips, not on each scrolled pixel.
    val hasReachedPagingThreshold by remember {
        derivedStateOf { listState.hasReachedPaginationThreshold() }
    }

    // Keyed on the boolean, so onLoadMoreItems runs once per false-to-true change: scrolling near
    // the end calls it once, staying there calls nothing more, and scrolling away and back calls
    // it again.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold) {
            onLoadMoreItems()
        }
    }

    LazyColumn(
        modifier = Modifier
            .testTag(RecognitionAndRewardsTestIds.RecentCelebrationsPage.contentLoaded)
            .background(legacyBackgroundWhite),
        state = listState,
        contentPadding = PaddingValues(
            vertical = spacing.space_lg,
        ),
    ) {
        // An empty list shows one placeholder row and no pagination footer, whatever the
        // pagination state is.
        if (loaded.celebrations.isEmpty()) {
            item {
                PctyEmptyStatePlaceholder(
                    message = stringResource(R.string.rnr_recent_celebrations_empty),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            // The index is unused and no key is given, so rows are matched by their position in
            // the list.
            itemsIndexed(loaded.celebrations) { _, celebrationUiModel ->
                CelebrationListItem(
                    celebration = celebrationUiModel,
                    onClick = onCelebrationItemClick,
                )
            }

            // The footer row below the last celebration follows the pagination state: a skeleton
            // row while the next page loads, an error banner if it failed, and nothing when idle.
            when (val pagination = loaded.pagination) {
                is RecentCelebrationsViewModel.UiState.Loaded.Pagination.Loading ->
                    item {
                        CelebrationListItemSkeleton()
                    }

                is RecentCelebrationsViewModel.UiState.Loaded.Pagination.Error ->
                    item {
                        Column {
                            // The failed-page message is shown inline at the end of the list, so
                            // rows already loaded stay visible.
                            InsightsErrorBanner(
                                message = pagination.errorMessage.asString(),
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = spacing.space_xl)
                                        .padding(vertical = spacing.space_md),
                            )
                        }
                    }

                RecentCelebrationsViewModel.UiState.Loaded.Pagination.Idle -> Unit
            }
        }
    }
}

/**
 * Fixed placeholder list for the first load; it has its own list state, so it can never reach the
 * paging threshold or request more items.
 */
@Composable
private fun LoadingSkeleton() {
    LazyColumn(
        modifier = Modifier
            .background(legacyBackgroundWhite),
        contentPadding = PaddingValues(
            vertical = spacing.space_lg,
        ),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
    ) {
        // Twenty skeleton rows, which is enough to fill a typical screen height while data
        // arrives.
        items(20) {
            CelebrationListItemSkeleton()
        }
    }
}

/**
 * Also used as the pagination footer; placeholderWidth sets the width of the first text bar, 112dp
 * by default.
 */
@Composable
fun CelebrationListItemSkeleton(placeholderWidth: Dp = 112.dp) {
    Row(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(vertical = spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Avatar placeholder: a default-size shape with a small one pinned to its bottom-end
        // corner and nudged 4dp further out, so the two shapes overlap.
        Box(modifier = Modifier.padding(spacing.space_lg, spacing.space_xxs)) {
            PctyShimmerBox(
                50,
                modifier = Modifier
                    .size(AvatarSize.Default.size),
                background = legacyGraphite200,
            )

            PctyShimmerBox(
                50,
                modifier = Modifier
                    .size(AvatarSize.Small.size)
                    .align(Alignment.BottomEnd)
                    .offset(x = 4.dp, y = 4.dp),
                background = legacyGraphite300,
            )
        }

        // weight(1f) gives the text bars all remaining width, which pushes the trailing shimmer
        // block to the row's end edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = spacing.space_xl),
        ) {
            PctyShimmerBox(
                3.dp,
                modifier = Modifier
                    .width(placeholderWidth)
                    .height(18.dp),
            )
            // Gap between the two stacked text bars, matching the spacing the loading list puts
            // between rows.
            Spacer(Modifier.height(spacing.space_xs))
            PctyShimmerBox(
                3.dp,
                modifier = Modifier
                    .width(52.dp)
                    .height(18.dp),
                background = legacyGraphite200,
            )
        }
        // Trailing block at the row's end, sized from the spacing scale rather than fixed dp
        // values.
        PctyShimmerBox(
            3.dp,
            modifier = Modifier
                .height(spacing.space_xl)
                .width(spacing.space_2xl),
            background = legacyGraphite200,
        )
    }
}
