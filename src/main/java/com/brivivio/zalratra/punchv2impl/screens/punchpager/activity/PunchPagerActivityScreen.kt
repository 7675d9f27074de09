/*
 * Shows a day-by-day list of punch activity and connects it to a view model resolved from Koin.
 * The stateful overload picks an injection scope and resolves the view model. It collects the view
 * model's UI state with lifecycle awareness and forwards one-off navigation events to the caller's
 * callbacks. The stateless overload turns the screen state into one of four things: the scaffold's
 * loading indicator, the list, an empty view or an error page. It also adds pull-to-refresh and a
 * floating add button that depends on the correction state. User actions flow back as view model
 * method references, so the only route from a click to navigation is view model, then event, then
 * callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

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
import androidx.compose.material.ExperimentalMaterialApi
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
import com.brivivio.zalratra.designsystem.R as IconsR
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.R as PunchImplR
import com.brivivio.zalratra.punchv2impl.screens.model.isEditEnabled
import com.brivivio.zalratra.punchv2impl.screens.model.isEditVisible
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.MissingPunchUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.PunchUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Error
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Loaded
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Loading
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Refreshing
import kotlinx.datetime.LocalDate
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Stateful entry point. The five callbacks are never wired to widgets directly; each runs only
 * when the view model emits the matching event.
 */
@Composable
internal fun PunchPagerActivityScreen(
    onShowPunchRecordClick: (Int) -> Unit,
    onShowCorrectionRequestClick: (Int) -> Unit,
    onShowFillMissingPunchClick: (Int) -> Unit,
    onShowAddPunchClick: (LocalDate) -> Unit,
    onShowPunchAwaitingProcessingClick: () -> Unit,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (PunchPagerActivityViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no owner,
    // because the view model store and default extras both come from it.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // With a null key the instance is stored under its class in the owner's store, so
    // recompositions get back the same view model instead of a new one.
    val viewModel = resolveViewModel(
        vmClass = PunchPagerActivityViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )
    // Collection pauses while the lifecycle is below STARTED, and every new value recomposes this
    // function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Held as the flow itself, not collected into state, because events are one-shot navigation
    // triggers and must not be replayed like state.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, so the effect restarts only if the view model hands out a
    // different flow. It is cancelled when this composable leaves the composition.
    LaunchedEffect(key1 = uiEvent) {
        // The block is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns, so navigation callbacks run only while the screen is started.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            // An exhaustive when: adding an event subtype without handling it here fails to
            // compile. Ids and dates pass through unchanged.
            uiEvent.collect { event ->
                when (event) {
                    is PunchPagerActivityViewModel.UiEvent.ShowPunchRecord ->
                        onShowPunchRecordClick(event.id)
                    is PunchPagerActivityViewModel.UiEvent.ShowCorrectionRequest ->
                        onShowCorrectionRequestClick(event.id)
                    is PunchPagerActivityViewModel.UiEvent.ShowFillMissingPunch ->
                        onShowFillMissingPunchClick(event.id)
                    is PunchPagerActivityViewModel.UiEvent.ShowAddPunch ->
                        onShowAddPunchClick(event.date)
                    // A singleton event with no payload, so it is matched by equality rather than
                    // by an is check.
                    PunchPagerActivityViewModel.UiEvent.ShowPunchAwaitingProcessing ->
                        onShowPunchAwaitingProcessingClick()
                }
            }
        }
    }

    // Retry from the error page goes to onRefresh, while the pull gesture goes to
    // onSwipeToRefresh, so the view model can tell the two apart.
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
 * Stateless overload that depends only on its arguments, so it can be driven by any UiState
 * without a view model.
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PunchPagerActivityScreen(
    uiState: PunchPagerActivityViewModel.UiState,
    onPunchClick: (PunchUiState) -> Unit,
    onPendingCorrectionClick: (ActivityUiState) -> Unit,
    onMissingPunchClick: (MissingPunchUiState) -> Unit,
    onEmptyDayClick: (DayUiState) -> Unit,
    onFloatingButtonClick: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onSwipeToRefresh: () -> Unit,
    onRetry: () -> Unit,
    onDayHeaderClick: (Boolean, String) -> Unit,
) {
    // The indicator spins only while the screen state equals Refreshing. Releasing a pull calls
    // onSwipeToRefresh, and the view model must move the state to Refreshing for the spinner to
    // stay visible.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.screenUiState == Refreshing,
        onRefresh = onSwipeToRefresh,
    )

    // The scaffold owns the floating button and the full-screen loading display, so Loading needs
    // no content of its own below.
    PctyScaffold(
        floatingActionButton = {
            if (uiState.correctionState.isEditVisible) {
                // Shown only when edits are visible. When visible but not enabled it is still
                // drawn, but disabled.
                PctyFloatingActionButton(
                    PctyButtonIcon.Legacy(
                        painter = painterResource(id = IconsR.drawable.ic_plus_bold),
                    ),
                    onClick = onFloatingButtonClick,
                    modifier = Modifier.testTag(PunchV2TestIds.activitiesAddCorrectionButton),
                    disabled = !uiState.correctionState.isEditEnabled,
                    contentDescription = stringResource(R.string.punch_record_detail_edit_button_hint),
                )
            }
        },
        isLoading = uiState.screenUiState == Loading,
        content = {
            AnimatedContent(
                targetState = uiState.screenUiState,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "content animation",
            ) { screenState ->
                Box(
                    modifier = Modifier.pullRefresh(pullRefreshState),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Switches on the lambda's screenState rather than uiState.screenUiState, so
                    // during the fade the outgoing content keeps drawing the state it was created
                    // for.
                    when (screenState) {
                        Loading -> Unit // Rely on the scaffold loading
                        // Refreshing keeps the current list on screen under the indicator instead
                        // of blanking it, as Loading does.
                        Refreshing, Loaded -> {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The banner sits above both the list and the empty view, so it
                                // appears whether or not there are days.
                                if (uiState.isInEmergencyMode) {
                                    PctyEmergencyModeBanner()
                                }

                                // An empty days list is a loaded result, not a failure, so it
                                // shows the zero state rather than the error page.
                                if (uiState.days.isEmpty()) {
                                    EmptyActivityScreen()
                                } else {
                                    // onLoadMoreItems is passed into the content, which decides
                                    // when to request the next page.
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
                        // The error page replaces all content, including the banner. Its retry
                        // button calls onRetry.
                        Error -> {
                            PctyErrorPage(
                                onRetryButtonClick = onRetry,
                                modifier = Modifier.testTag(PunchV2TestIds.activitiesContentError),
                            )
                        }
                    }
                    // Drawn last inside each animated Box so it overlays the content at the top
                    // centre. It reads the live uiState rather than screenState, so both boxes
                    // agree during a fade.
                    PullRefreshIndicator(
                        refreshing = uiState.screenUiState == Refreshing,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                }
            }
        },
    )
}

/**
 * Zero-state view shown when a loaded or refreshing state has no days.
 */
@Composable
private fun EmptyActivityScreen() {
    // Made vertically scrollable so drag gestures reach the parent pullRefresh modifier, which
    // reacts to nested scroll; without it the empty view could not be pulled to refresh. The
    // spaced-by arrangement centres the image and text as a group.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .testTag(PunchV2TestIds.activitiesContentEmpty)
            .fillMaxSize()
            .padding(horizontal = spacing.space_4xl)
            .padding(vertical = spacing.space_7xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_7xl, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative image with a null content description, so accessibility services skip it and
        // read only the text below.
        Image(painter = painterResource(PunchImplR.drawable.image_punch_locked), contentDescription = null)
        Text(
            text = stringResource(id = R.string.punch_activity_view_zero_state),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}
