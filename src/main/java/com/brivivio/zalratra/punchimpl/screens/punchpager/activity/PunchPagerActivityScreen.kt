/*
 * Builds the Compose screen that lists punch activity grouped by day. The first overload resolves
 * its view model from a Koin scope, using the ViewModelStoreOwner found in composition, and
 * collects the view model's UI state with lifecycle awareness. It passes the view model's event
 * flow, together with the navigation callbacks, to an event-handling overload. It passes the state
 * and the view model's method references to the stateless overload, which renders them. The
 * stateless overload switches between loading, content and error layouts. It wraps them in
 * pull-to-refresh and shows a floating add button that depends on the correction state.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystem
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punchimpl.R
import com.brivivio.zalratra.punchimpl.screens.model.isEditEnabled
import com.brivivio.zalratra.punchimpl.screens.model.isEditVisible
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityViewModel.UiState

import kotlinx.datetime.LocalDate

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Stateful entry point. The five navigation callbacks take a record id, a date or nothing. They
 * are never called here directly; they are only forwarded together with the event flow.
 */
@Composable
fun PunchPagerActivityScreen(
    onShowPunchRecordClick: (Int) -> Unit,
    onShowCorrectionRequestClick: (Int) -> Unit,
    onShowFillMissingPunchClick: (Int) -> Unit,
    onShowAddPunchClick: (LocalDate) -> Unit,
    onShowPunchAwaitingProcessingClick: () -> Unit,
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (PunchPagerActivityViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed without any ViewModelStoreOwner. resolveViewModel
    // needs that store to keep one instance across recompositions and configuration changes.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is looked up in the owner's store, so recompositions get back the same
    // instance. The null arguments mean no key, no qualifier and no construction parameters are
    // supplied.
    val viewModel: PunchPagerActivityViewModel = resolveViewModel(
        PunchPagerActivityViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // By default this collection pauses below STARTED. The delegate keeps the last emitted state,
    // so recomposition always reads a value even while collection is paused.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The flow object is handed over as it is and is not collected in this composable.
    val uiEvents = viewModel.uiEvent

    // Events are collected only while at least STARTED, so navigation callbacks are not invoked
    // while the screen is in the background; the event-routing overload restarts collection on
    // start and only when a different flow instance is supplied.
    PunchPagerActivityScreen(
        onShowPunchRecordClick,
        onShowCorrectionRequestClick,
        onShowFillMissingPunchClick,
        onShowAddPunchClick,
        onShowPunchAwaitingProcessingClick,
        uiEvents = uiEvents,
    )

    // Rendering receives only plain state and function references. The layout therefore does not
    // depend on the view model and can be driven directly with constructed UiState values.
    PunchPagerActivityScreen(
        uiState = uiState,
        onPunchClick = viewModel::onPunchClick,
        onPendingCorrectionClick = viewModel::onPendingCorrectionClick,
        onMissingPunchClick = viewModel::onMissingPunchClick,
        onEmptyDayClick = viewModel::onEmptyDayClick,
        onFloatingButtonClick = viewModel::onFloatingButtonClick,
        onLoadMoreItems = viewModel::onLoadMore,
        onSwipeToRefresh = viewModel::onSwipeToRefresh,
        onRetry = viewModel::onRefresh,
        onDayHeaderClick = viewModel::onDayHeaderClick,
    )
}

/**
 * Stateless rendering. Everything shown comes from uiState, and every user action is reported
 * through a callback rather than handled here.
 */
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
    onDayHeaderClick: (isExpanded: Boolean, date: String) -> Unit,
) {
    // The refreshing flag is derived from the screen state. A swipe only calls onSwipeToRefresh,
    // so the spinner stays until the view model moves screenUiState away from Refreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.screenUiState == PunchPagerActivityViewModel.ScreenUiState.Refreshing,
        onRefresh = onSwipeToRefresh,
    )

    // isLoading is true only for Loading. The scaffold's own loading indicator covers that state,
    // while the content branch for Loading draws nothing.
    PctyScaffold(
        floatingActionButton = {
            if (uiState.correctionState.isEditVisible()) {
                // The two checks on correctionState give three outcomes. If isEditVisible is
                // false, the button is absent. If it is visible but isEditEnabled is false, the
                // button is shown disabled. Otherwise it is clickable and calls
                // onFloatingButtonClick.
                PctyFloatingActionButton(
                    modifier = Modifier.testTag(PunchTestIds.activitiesAddCorrectionButton),
                    icon = PctyButtonIcon.Legacy(painterResource(id = DesignSystem.drawable.ic_plus_bold)),
                    onClick = onFloatingButtonClick,
                    disabled = !uiState.correctionState.isEditEnabled(),
                    contentDescription = stringResource(
                        com.brivivio.zalratra.punch.R.string.punch_record_detail_edit_button_hint,
                    ),
                )
            }
        },
        isLoading = uiState.screenUiState == PunchPagerActivityViewModel.ScreenUiState.Loading,
    ) {
        // The animation is keyed only on screenUiState. Changes to the days list while the state
        // stays Loaded recompose in place without a fade.
        AnimatedContent(
            targetState = uiState.screenUiState,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "content animation",
        ) { targetState ->
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState),
                contentAlignment = Alignment.TopStart,
            ) {
                when (targetState) {
                    // Left empty because the scaffold already shows the loading indicator for this
                    // state.
                    PunchPagerActivityViewModel.ScreenUiState.Loading -> Unit
                    // Refreshing shares the Loaded layout, so the existing list stays on screen
                    // under the pull-refresh indicator instead of being replaced.
                    PunchPagerActivityViewModel.ScreenUiState.Refreshing,
                    PunchPagerActivityViewModel.ScreenUiState.Loaded,
                    -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The banner sits above both the zero state and the list, so it shows
                            // regardless of whether any days are loaded.
                            if (uiState.isInEmergencyMode) {
                                PctyEmergencyModeBanner()
                            }
                            // An empty days list shows the zero state, in Refreshing as well as in
                            // Loaded.
                            if (uiState.days.isEmpty()) {
                                EmptyActivityScreen()
                            } else {
                                // The content receives onLoadMoreItems for loading further items.
                                PunchPagerActivityContent(
                                    uiState = uiState,
                                    onLoadMoreItems = onLoadMoreItems,
                                    onPunchClick = onPunchClick,
                                    onPendingCorrectionClick = onPendingCorrectionClick,
                                    onMissingPunchClick = onMissingPunchClick,
                                    onEmptyDayClick = onEmptyDayClick,
                                    onDayHeaderClick = onDayHeaderClick,
                                )
                            }
                        }
                    }
                    // Error replaces all content. In the stateful path, the retry button calls the
                    // view model's onRefresh, not the swipe handler.
                    PunchPagerActivityViewModel.ScreenUiState.Error -> {
                        PctyErrorPage(
                            modifier = Modifier.testTag(PunchTestIds.activitiesContentError),
                            onRetryButtonClick = onRetry,
                        )
                    }
                }

                // Drawn after the content inside the same Box, so it paints on top. It uses the
                // same Refreshing condition as pullRefreshState, so the spinner and the gesture
                // state agree.
                PullRefreshIndicator(
                    refreshing = uiState.screenUiState == PunchPagerActivityViewModel.ScreenUiState.Refreshing,
                    state = pullRefreshState,
                    modifier = Modifier
                        .align(Alignment.TopCenter),
                )
            }
        }
    }
}

@Composable
private fun EmptyActivityScreen() {
    // verticalScroll makes the zero state scrollable. pullRefresh reacts to nested scroll, so a
    // drag can still trigger a refresh when there is no list.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .testTag(PunchTestIds.activitiesContentEmpty)
            .fillMaxSize()
            .padding(horizontal = spacing.space_4xl)
            .padding(vertical = spacing.space_7xl),
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_7xl,
            alignment = Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,

    ) {
        // contentDescription is null, so accessibility services treat the image as decorative and
        // announce only the text below it.
        Image(
            painter = painterResource(id = R.drawable.image_punch_locked),
            contentDescription = null,
        )

        // The centred text uses the legacy light text colour and body style, so the message
        // matches the rest of the legacy-themed screen.
        Text(
            text = stringResource(id = com.brivivio.zalratra.punch.R.string.punch_activity_view_zero_state),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}
