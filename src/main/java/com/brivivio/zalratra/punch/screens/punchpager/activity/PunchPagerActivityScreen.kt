/*
 * Shows the punch activity list and turns its view model's output into screen state and
 * navigation. The stateful overload registers the view model factory on first use, resolves the
 * view model through Koin, collects its UI state and forwards one-off events to the caller's
 * navigation callbacks. The stateless overload maps that state onto a scaffold: pull-to-refresh, a
 * floating button and an animated body, with the body itself drawn by
 * PunchPagerActivityScreenContent. An empty-state layout and previews of several screen states
 * come after it.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.PctyFloatingActionButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue300 as blue300
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300 as graphite300
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.new
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Stateful entry point that the caller's navigation uses; the callbacks receive ids or a date from
 * the view model's events, never from user input directly.
 */
@Composable
fun PunchPagerActivityScreen(
    injector: Injector,
    onShowPunchRecordClick: (Int) -> Unit,
    onShowCorrectionRequestClick: (Int) -> Unit,
    onShowFillMissingPunchClick: (Int) -> Unit,
    onShowAddPunchClick: (Long?) -> Unit,
    onShowPunchAwaitingProcessingClick: () -> Unit,
) {
    // Register a factory for the view model on first use
    if (!injector.koinApp.koin.containsDefinition(PunchPagerActivityViewModel::class)) {
        // The containsDefinition guard keeps recomposition and later visits from loading the
        // module again; a factory definition gives a fresh instance on each resolution that is not
        // cached by a view model store.
        injector.modules(
            module {
                // Koin's new(::PunchPagerActivityViewModel) fills the constructor parameters by
                // resolving each one from the container, so every dependency must already be
                // registered.
                InjectorModuleDefinition(module.factory { new(::PunchPagerActivityViewModel) })
            }
        )
    }
    // The outcome of this check decides which injector scope the view model and its dependencies
    // are resolved from.
    val scope = if (PunchPagerActivityViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // koinViewModel keeps the instance in the current ViewModelStoreOwner, so it survives
    // recomposition and configuration changes while that owner lives.
    val viewModel = koinViewModel<PunchPagerActivityViewModel>(scope = scope)
    // Each new emission of uiState triggers recomposition of everything that reads it below.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the event flow, so collection starts once, restarts only if a different flow
    // instance is exposed, and is cancelled when this composable leaves the composition.
    LaunchedEffect(viewModel.uiEvent) {
        // Each event maps to exactly one callback, with its payload passed through unchanged; for
        // example ShowPunchRecord with id 5 calls onShowPunchRecordClick(5), while ShowAddPunch
        // may pass a null dateMillis.
        viewModel.uiEvent.collect { event ->
            when (event) {
                is PunchPagerActivityViewModel.UiEvent.ShowPunchRecord -> {
                    onShowPunchRecordClick(event.id)
                }
                is PunchPagerActivityViewModel.UiEvent.ShowCorrectionRequest -> {
                    onShowCorrectionRequestClick(event.id)
                }
                is PunchPagerActivityViewModel.UiEvent.ShowFillMissingPunch -> {
                    onShowFillMissingPunchClick(event.id)
                }
                is PunchPagerActivityViewModel.UiEvent.ShowAddPunch -> {
                    onShowAddPunchClick(event.dateMillis)
                }
                is PunchPagerActivityViewModel.UiEvent.ShowPunchAwaitingProcessing -> {
                    onShowPunchAwaitingProcessingClick()
                }
            }
        }
    }

    // The Retry action is wired to onRefresh, a separate view model method from onSwipeToRefresh,
    // so an error retry and a pull gesture can behave differently.
    PunchPagerActivityScreen(
        uiState = uiState,
        onPunchClick = viewModel::onPunchClick,
        onPendingCorrectionClick = viewModel::onPendingCorrectionClick,
        onMissingPunchClick = viewModel::onMissingPunchClick,
        onEmptyDayClick = viewModel::onEmptyDayClick,
        onFloatingButtonClick = viewModel::onFloatingButtonClick,
        onLoadMoreItems = viewModel::onLoadMoreItems,
        onSwipeToRefresh = viewModel::onSwipeToRefresh,
        onRetry = viewModel::onRefresh,
        onDayHeaderClick = viewModel::onDayHeaderClick,
    )
}

/**
 * Stateless overload driven only by uiState and callbacks, which lets the previews below render it
 * without an injector or view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PunchPagerActivityScreen(
    uiState: PunchPagerActivityViewModel.UiState,
    onPunchClick: (DayUiState.PunchUiState) -> Unit,
    onPendingCorrectionClick: (DayUiState.ActivityUiState) -> Unit,
    onMissingPunchClick: (DayUiState.MissingPunchUiState) -> Unit,
    onEmptyDayClick: (DayUiState) -> Unit,
    onFloatingButtonClick: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onSwipeToRefresh: () -> Unit,
    onRetry: () -> Unit,
    onDayHeaderClick: (Boolean, String) -> Unit,
) {
    // True only in the Refreshing state; the same flag drives the pull-refresh indicator and the
    // content's isRefreshing, so both always agree.
    val refreshing = uiState.screenUiState == PunchPagerActivityViewModel.ScreenUiState.Refreshing
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = onSwipeToRefresh)

    // AnimatedContent cross-fades whenever screenUiState changes; during a fade the outgoing
    // content still gets its own old state, but it is handed the current uiState alongside it.
    PctyScaffold(
        floatingActionButton = {
            if (uiState.screenUiState == PunchPagerActivityViewModel.ScreenUiState.Loaded) {
                // The add button appears only when the screen is Loaded, so it is hidden while
                // loading, refreshing or showing an error.
                PctyFloatingActionButton(
                    onClick = onFloatingButtonClick,
                    shape = MaterialTheme.shapes.large,
                    backgroundColor = blue300,
                    content = {
                        Icon(imageVector = Icons.Default.Add, contentDescription = null)
                    },
                )
            }
        },
        backgroundColor = graphite300,
        content = {
            AnimatedContent(
                targetState = uiState.screenUiState,
                label = "content animation",
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
            ) { state ->
                PunchPagerActivityScreenContent(
                    state = state,
                    pullRefreshState = pullRefreshState,
                    onRetry = onRetry,
                    uiState = uiState,
                    isRefreshing = refreshing,
                    onLoadMoreItems = onLoadMoreItems,
                    onPunchClick = onPunchClick,
                    onPendingCorrectionClick = onPendingCorrectionClick,
                    onMissingPunchClick = onMissingPunchClick,
                    onEmptyDayClick = onEmptyDayClick,
                    onDayHeaderClick = onDayHeaderClick,
                )
            }
        },
    )
}

/**
 * Internal so other composables in the module can show it when there are no activities; the test
 * tag lets UI tests find this state.
 */
@Composable
internal fun EmptyActivityScreen() {
    // Both children get weight 1f, so the image and the text split the remaining height equally,
    // and spacedBy adds xl spacing between them while centring the group vertically.
    Column(
        modifier = Modifier
            .testTag(PunchTestIds.activitiesContentEmpty)
            .fillMaxSize()
            .padding(dimensionResource(CoreR.dimen.dimen_12)),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.xl, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null because the text below carries the message, so accessibility
        // services skip the image.
        Image(
            painter = painterResource(id = R.drawable.image_punch_locked),
            contentDescription = null,
            modifier = Modifier.weight(1f),
        )

        // The weight gives the text half of the column, and centre alignment keeps wrapped lines
        // balanced under the image.
        Text(
            text = stringResource(R.string.punch_activity_view_zero_state),
            modifier = Modifier
                .weight(1f),
            color = textLight,
            textAlign = TextAlign.Center,
            style = body1Regular,
        )
    }
}

/**
 * Loading state; apart from screenUiState, every field comes from the UiState defaults.
 */
@Preview
@Composable
private fun PunchPagerActivityScreenPreviewLoading() {
    BrivivioTheme {
        PunchPagerActivityScreen(
            uiState = PunchPagerActivityViewModel.UiState(screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loading),
            onPunchClick = {},
            onFloatingButtonClick = {},
            onLoadMoreItems = {},
            onSwipeToRefresh = {},
            onPendingCorrectionClick = {},
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onRetry = {},
            onDayHeaderClick = { _, _ -> },
        )
    }
}

/**
 * Loaded with no other fields set, so the rendered content depends entirely on the UiState default
 * values.
 */
@Preview
@Composable
private fun PunchPagerActivityScreenPreviewEmpty() {
    BrivivioTheme {
        PunchPagerActivityScreen(
            uiState = PunchPagerActivityViewModel.UiState(screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded),
            onPunchClick = {},
            onFloatingButtonClick = {},
            onLoadMoreItems = {},
            onSwipeToRefresh = {},
            onPendingCorrectionClick = {},
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onRetry = {},
            onDayHeaderClick = { _, _ -> },
        )
    }
}

/**
 * Error state, where the content offers the retry action wired to onRetry.
 */
@Preview
@Composable
private fun PunchPagerActivityScreenPreviewError() {
    BrivivioTheme {
        PunchPagerActivityScreen(
            uiState = PunchPagerActivityViewModel.UiState(screenUiState = PunchPagerActivityViewModel.ScreenUiState.Error),
            onPunchClick = {},
            onFloatingButtonClick = {},
            onLoadMoreItems = {},
            onSwipeToRefresh = {},
            onPendingCorrectionClick = {},
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onRetry = {},
            onDayHeaderClick = { _, _ -> },
        )
    }
}

/**
 * Loaded with is24HourFormat set to false, to check times in 12-hour form.
 */
@Preview
@Composable
private fun PunchPagerActivityScreenPreviewNormal() {
    BrivivioTheme {
        PunchPagerActivityScreen(
            uiState = PunchPagerActivityViewModel.UiState(screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded, is24HourFormat = false),
            onPunchClick = {},
            onFloatingButtonClick = {},
            onLoadMoreItems = {},
            onSwipeToRefresh = {},
            onPendingCorrectionClick = {},
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onRetry = {},
            onDayHeaderClick = { _, _ -> },
        )
    }
}

/**
 * Loaded with isPayrollLockoutActive set to true, to render the lockout variant of the content.
 */
@Preview
@Composable
private fun PunchPagerActivityScreenPreviewLockout() {
    BrivivioTheme {
        PunchPagerActivityScreen(
            uiState = PunchPagerActivityViewModel.UiState(screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded, isPayrollLockoutActive = true),
            onPunchClick = {},
            onFloatingButtonClick = {},
            onLoadMoreItems = {},
            onSwipeToRefresh = {},
            onPendingCorrectionClick = {},
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onRetry = {},
            onDayHeaderClick = { _, _ -> },
        )
    }
}
