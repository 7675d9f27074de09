/*
 * Renders the coworker list screen. WorkingWithScreen obtains a view model via scopedKoinViewModel
 * with the navigation arguments, collects its UI state and hands it, with callbacks, to the
 * stateless WorkingWithScreenContent. That content shows a filter chip row above a body chosen
 * from the coworkers Loadable: shimmer placeholders while loading, an error view with retry, the
 * list when loaded and non-empty, or an empty-state illustration otherwise. Scrolling near the
 * list end becomes a paging callback, and chip toggles flow back to the view model. The preview
 * functions drive the same content with fixed states.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChipGroup
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.WorkingWith
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.WorkingWithMockData
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.schedulingimpl.presentation.utils.TmpColors
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.CoworkerUiState
import org.koin.core.parameter.parametersOf

@Composable
fun WorkingWithScreen(
    navArgs: WorkingWithScreenNavArgs,
    navigator: ScreenNavigator,
) {
    val viewModel: WorkingWithViewModel = scopedKoinViewModel(parameters = navArgs)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause in the background and the last collected value stays on screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The content takes only plain state and lambdas, which is what lets the preview functions
    // below render it without a view model.
    WorkingWithScreenContent(
        state = state,
        onCloseClick = navigator::navigateUp,
        onRetryClick = viewModel::onRetryButtonClick,
        onPagingThresholdReach = viewModel::onPagingThresholdReach,
        onFilterClick = viewModel::onFilterClick
    )
}

@Composable
private fun WorkingWithScreenContent(
    state: WorkingWithStateHandler.UiState,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    onPagingThresholdReach: () -> Unit,
    onFilterClick: (toggle: PctyChip.Toggle<WorkingWithStateHandler.UiState.FilterUiState>) -> Unit
) = PctyScaffold(
    topBar = {
        PctyTitleBar(
            text = PctyTitleBarText.Title(stringResource(R.string.scheduling_working_with_screen_title)),
            trailing = {
                PctyCloseButton(onClick = onCloseClick)
            }
        )
    },
    backgroundColor = colors.background.primary
) {
    Column {
        PctyChipGroup(
            chips = state.filters,
            onChipClick = onFilterClick
        )

        // weight(1f) gives the body all the height left below the chip group, so the lazy list
        // scrolls inside that area instead of growing past the screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
            contentAlignment = Alignment.TopCenter,
        ) {
            val coworkers = state.coworkers
            // Branch order matters: a Loaded value with an empty list fails the third condition
            // and falls through to else. For example, Loaded(emptyList()) shows EmptyState, while
            // Loaded(listOf(a)) shows LoadedState.
            when {
                coworkers is Loadable.Loading -> LoadingState()
                // Loadable.Error carries no details here, so every failure shows the same content;
                // its retry button calls the view model's onRetryButtonClick.
                coworkers is Loadable.Error -> PctyErrorContent(
                    onRetryClick,
                    modifier = Modifier.background(colors.background.primary)
                )
                coworkers is Loadable.Loaded && coworkers.data.isNotEmpty() ->
                    LoadedState(coworkers.data, onPagingThresholdReach)
                else -> EmptyState()
            }
        }
    }
}

@Composable
private fun LoadedState(
    list: List<CoworkerUiState>,
    onPagingThresholdReach: () -> Unit,
) {
    // The list state lives only while the Loaded branch is composed, so switching to Loading or
    // Error and back starts the list at the top again.
    val listState = rememberLazyListState()
    // derivedStateOf reads the scroll state on every scroll but reports a change only when the
    // boolean result flips, so this composable recomposes when the threshold is crossed rather
    // than on each scrolled pixel.
    val hasReachedPaginationThreshold by remember {
        derivedStateOf {
            listState.hasReachedPaginationThreshold()
        }
    }
    // Keyed on the boolean, the effect restarts only when it changes, so the paging callback fires
    // once per crossing. For example, false to true fires; staying true while scrolling does
    // nothing; true to false to true fires again. If the value is already true on first
    // composition, it fires immediately.
    LaunchedEffect(hasReachedPaginationThreshold) {
        if (hasReachedPaginationThreshold) {
            onPagingThresholdReach()
        }
    }
    LazyList(
        state = listState
    ) {
        // Keys come from CoworkerUiState.id, which keeps each row tied to its coworker when pages
        // are appended; LazyColumn throws if two items share a key, so ids must stay unique across
        // all loaded pages.
        items(list, key = CoworkerUiState::id) { item ->
            // The leading avatar shows item.avatar at Small size inside a teal circular border.
            WorkingWith(
                title = item.title,
                subtitle2 = item.subtitle2,
                startDate = item.startDate,
                time = item.time,
                duration = item.duration,
                onClick = {},
                avatar = {
                    PctyAvatar(
                        style = item.avatar,
                        modifier = Modifier.border(
                            width = PctyBorder.Weight.default,
                            color = TmpColors.Teal6,
                            shape = PctyShape.Circle.value,
                        ),
                        size = PctyAvatarSize.Small,
                    )
                },
            )
        }
    }
}

/**
 * Shared by the loaded and loading bodies so both use the same vertical gap; callers that pass no
 * state get a freshly remembered one.
 */
@Composable
private fun LazyList(
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) = LazyColumn(
    state = state,
    verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
    content = content
)

/**
 * Shown for a loaded but empty list. The image has a null content description, so accessibility
 * services treat it as decorative and announce only the title text.
 */
@Composable
private fun EmptyState() {
    Column(
        modifier = Modifier.padding(top=spacing.space_9xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = CoreR.drawable.img_no_activity),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            contentScale = ContentScale.FillHeight,
        )
        Text(
            text = stringResource(id = R.string.scheduling_working_with_screen_empty_state_title),
            modifier = Modifier.padding(top = spacing.space_3xl, bottom = spacing.space_4xl),
            color = colors.content.primary,
            textAlign = TextAlign.Center,
            style = typography.body.baseStrong,
        )
    }
}

@Composable
private fun LoadingState() = ShimmerProvider(isLoading = true) {
    // This LazyList remembers its own default state, which is separate from the one in
    // LoadedState, so the placeholders never trigger paging.
    LazyList {
        // Five mock entries, each followed by a large-spacing gap, stand in while the list loads.
        items(5) {
            WorkingWithMockData()
            Spacer(modifier = Modifier.height(spacing.space_lg))
        }
    }
}

/**
 * Each of the first three previews fixes one coworkers state with an empty filter list and no-op
 * callbacks, so only the body branch differs between them.
 */
@Composable
internal fun WorkingWithScreenContentEmptyStatePreview() {
    WorkingWithScreenContent(
        state = WorkingWithStateHandler.UiState(coworkers = Loadable.Loaded(emptyList()), filters = emptyList()),
        onCloseClick = { },
        onRetryClick = { },
        onPagingThresholdReach = { },
        onFilterClick = { }
    )
}

@Composable
internal fun WorkingWithScreenContentLoadingStatePreview() {
    WorkingWithScreenContent(
        state = WorkingWithStateHandler.UiState(coworkers = Loadable.Loading, filters = emptyList()),
        onCloseClick = { },
        onRetryClick = { },
        onPagingThresholdReach = { },
        onFilterClick = { }
    )
}

@Composable
internal fun WorkingWithScreenContentErrorStatePreview() {
    WorkingWithScreenContent(
        state = WorkingWithStateHandler.UiState(coworkers = Loadable.Error, filters = emptyList()),
        onCloseClick = { },
        onRetryClick = { },
        onPagingThresholdReach = { },
        onFilterClick = { }
    )
}

/**
 * This preview shows whatever coworkers and filters WorkingWithPreviewData.loadedUiState defines;
 * an empty coworker list there would render the empty state instead.
 */
@Composable
internal fun WorkingWithScreenContentLoadedStatePreview() {
    WorkingWithScreenContent(
        state = WorkingWithPreviewData.loadedUiState,
        onCloseClick = { },
        onRetryClick = { },
        onPagingThresholdReach = { },
        onFilterClick = { }
    )
}
