/*
 * Shows the workflow approvals screen. A stateful entry point gets WorkflowsApprovalsViewModel
 * through Koin, collects its UI state and events, and passes plain state and callbacks to a
 * stateless overload that draws the screen. The stateless overload stacks a search field, a
 * cross-faded body chosen by the list state (spinner, approval rows, filtered-out or empty
 * illustration) and a pull-to-refresh indicator. Scrolling to the pagination threshold asks the
 * view model for the next page, but only while no load is running. Approval renders each row and
 * reports clicks through the onApprovalClick callback.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.FilteredOutIllustration
import com.brivivio.zalratra.workflows.presentation.components.Illustration
import com.brivivio.zalratra.workflows.presentation.components.IllustrationType
import com.brivivio.zalratra.workflows.presentation.components.InputSearch
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun WorkflowsApprovalsPage(
    navigator: ScreenNavigator
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val scope: Scope = if (WorkflowsApprovalsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because the view model needs a store that outlives recomposition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolves the view model from the owner's ViewModelStore inside the chosen Koin scope, so
    // recompositions under the same owner get back the same instance instead of a new one.
    val viewModel: WorkflowsApprovalsViewModel = resolveViewModel(
        WorkflowsApprovalsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // Collects uiState only while the lifecycle is at least STARTED; the last collected value
    // stays in place while collection is paused.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event source, so the effect restarts only if the view model hands out a
    // different one. repeatOnLifecycle starts handleUiEvents each time the screen reaches STARTED
    // and cancels it when the screen stops, so events are not handled with navigator while in the
    // background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            handleUiEvents(uiEvent, navigator)
        }
    }

    // Passes view model method references, so the overload below depends only on state and
    // callbacks, not on the view model.
    WorkflowsApprovalsPage(
        state = state,
        onApprovalClick = viewModel::onApprovalClick,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onPullRefresh = viewModel::onPullRefresh,
        onPaginationThresholdReached = viewModel::onPaginationThresholdReached
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun WorkflowsApprovalsPage(
    state: WorkflowsApprovalsViewModel.UiState,
    onApprovalClick: (WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onPullRefresh: () -> Unit,
    onPaginationThresholdReached: () -> Unit
) {
    // Remembered across recompositions, so scroll position is kept; the same state drives both the
    // LazyColumn and the pagination check below.
    val lazyListState: LazyListState = rememberLazyListState()
    // Lets the pagination effect call the latest callback without restarting when a new lambda
    // instance is passed in.
    val currentOnPaginationThresholdReached by rememberUpdatedState(
        onPaginationThresholdReached
    )
    // The indicator follows state.isRefreshing, while a pull only calls onPullRefresh; the
    // indicator shows a refresh only once the view model sets isRefreshing.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = state.isRefreshing, onRefresh = onPullRefresh)

    // derivedStateOf reads the scroll state on every scroll change but notifies readers only when
    // the Boolean flips, so scrolling does not recompose the screen frame by frame.
    val hasReachedPaginationThreshold by remember {
        derivedStateOf { lazyListState.hasReachedPaginationThreshold() }
    }

    // Re-runs whenever the threshold flag or the loading state changes. Example: the user reaches
    // the threshold while loading is Pagination, so nothing is requested; when loading returns to
    // None the effect restarts and, if the threshold is still reached, requests the next page.
    LaunchedEffect(
        key1 = hasReachedPaginationThreshold,
        key2 = state.loading,
        block = {
            if (hasReachedPaginationThreshold &&
                state.loading == WorkflowsApprovalsViewModel.UiState.LoadingUiState.None
            ) {
                currentOnPaginationThresholdReached()
            }
        }
    )

    // Pull-to-refresh wraps the whole screen, so the gesture works over the search field and in
    // every list state, including loading and empty.
    Box(modifier = Modifier.pullRefresh(state = pullRefreshState), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface)
        ) {
            // The search field is hidden only in the Nothing state; it stays visible while loading
            // and in FilteredOut, so the query can still be changed.
            if (state.list !is WorkflowsApprovalsViewModel.UiState.ListUiState.Nothing) {
                InputSearch(
                    value = state.searchQuery,
                    onValueChange = onSearchQueryChange
                )
            }

            // Cross-fades whenever the list state changes; the branches read uiState, the value
            // being animated, so outgoing content keeps its own data during the fade.
            Crossfade(targetState = state.list, label = "list") { uiState ->
                when (uiState) {
                    is WorkflowsApprovalsViewModel.UiState.ListUiState.Loading ->
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) { PctyCircularProgressIndicator() }

                    is WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded -> {
                        // Uses the shared lazyListState, so the pagination threshold is measured
                        // against this list.
                        LazyColumn(
                            state = lazyListState,
                            modifier = Modifier.weight(1f)
                        ) {
                            items(uiState.approvals) {
                                Approval(
                                    approval = it,
                                    onClick = { onApprovalClick(it) }
                                )
                            }

                            // Reads the outer state.loading rather than the faded list state, and
                            // adds a trailing loading row below the approvals while loading is
                            // Pagination.
                            if (state.loading == WorkflowsApprovalsViewModel.UiState.LoadingUiState.Pagination) {
                                item {
                                    PctyLoadingContent()
                                }
                            }
                        }
                    }

                    is WorkflowsApprovalsViewModel.UiState.ListUiState.FilteredOut -> {
                        FilteredOutIllustration()
                    }

                    is WorkflowsApprovalsViewModel.UiState.ListUiState.Nothing -> {
                        // Empty-state illustration with the check type and the
                        // workflows_approvals_empty text; the search field above is not shown in
                        // this state.
                        Illustration(
                            text = stringResource(R.string.workflows_approvals_empty),
                            type = IllustrationType.Check
                        )
                    }
                }
            }
        }

        // Declared after the Column inside the Box, so it draws on top of the content, centred at
        // the top edge.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * One approval row: name, description and employee stacked as single-line texts that end in an
 * ellipsis when too long, followed by a tag built from tagTitle and tagType.
 */
@Composable
internal fun Approval(
    approval: WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState,
    onClick: () -> Unit
) {
    // The click modifier comes before padding, so the touch area and the bounded ripple cover the
    // whole padded row, not only the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithRippleEffect(bounded = true, radius = Dp.Unspecified, onClick = onClick)
            .padding(spacing.space_xl)
    ) {
        Text(
            text = approval.name,
            style = MaterialTheme.typography.body2,
            modifier = Modifier.fillMaxWidth(),
            color = legacyTextLight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Text(
            text = approval.description,
            style = MaterialTheme.typography.subtitle2,
            modifier = Modifier.fillMaxWidth(),
            color = legacyTextDark,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Text(
            text = approval.employee,
            style = MaterialTheme.typography.caption,
            modifier = Modifier.fillMaxWidth(),
            color = legacyTextLight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The space_md top padding separates the tag from the employee line above.
        PctyTag(
            title = approval.tagTitle,
            type = approval.tagType,
            modifier = Modifier.padding(top = spacing.space_md)
        )
    }
}
