package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
private fun HomeScreenContent(
    navigator: ScreenNavigator,
    state: HomeViewModel.UiState,
    contract: HomeScreenContract,
    animatable: Animatable<Float, AnimationVector1D>,
    onFirstVisibleCardIndexChange: (Int) -> Unit
) {
    AnimatedContent(
        targetState = state.screenState,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "screen content"
    ) { screenState ->
        when (screenState) {
            HomeViewModel.UiState.ScreenState.Loading -> {
                HomeScreenShimmer(
                    isLoading = true,
                    modifier = Modifier.padding(top = spacing.space_xl)
                )
            }

            // Error shares the loaded layout, so the list and pull-to-refresh stay reachable while
            // in the Error state.
            HomeViewModel.UiState.ScreenState.Loaded, HomeViewModel.UiState.ScreenState.Error -> {
                HomeScreenSuccessContent(
                    navigator = navigator,
                    state = state,
                    contract = contract,
                    animatable = animatable,
                    onFirstVisibleCardIndexChange = onFirstVisibleCardIndexChange
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeScreenSuccessContent(
    navigator: ScreenNavigator,
    state: HomeViewModel.UiState,
    contract: HomeScreenContract,
    animatable: Animatable<Float, AnimationVector1D>,
    onFirstVisibleCardIndexChange: (Int) -> Unit
) {
    // AnimatedContent composes a separate instance for each target state, so a switch such as
    // Loaded to Error creates a new list state and the scroll position starts at the top again.
    val lazyColumnListState: LazyListState = rememberLazyListState()

    val refreshing = state.isRefreshing
    // Keyed on contract so the callback passed to the pull-refresh state keeps the same identity
    // across recompositions and changes only when contract does.
    val onRefresh = remember(contract) {
        {
            contract.onPullToRefresh()
        }
    }

    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)

    // Listener to check first visible item and report its index
    LaunchedEffect(lazyColumnListState) {
        // The index is read on every scroll frame; distinctUntilChanged reports it only when it
        // actually changes, e.g. 2, 2, 3 gives 2 then 3.
        snapshotFlow { lazyColumnListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collectLatest { firstVisibleCardIndex ->
                onFirstVisibleCardIndexChange(firstVisibleCardIndex)
            }
    }

    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .testTag(HomeTestIds.successContentView),
        contentAlignment = Alignment.TopStart
    ) {

        HomeScreenSuccessContentLazyColumn(
            contract = contract,
            navigator = navigator,
            lazyListState = lazyColumnListState,
            state = state,
            animatable = animatable
        )

        // Declared after the list so the Box draws the indicator above it.
        PullRefreshIndicator(state.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }

}
