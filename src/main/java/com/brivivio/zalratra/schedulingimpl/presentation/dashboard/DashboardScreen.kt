/*
 * Renders the scheduling dashboard and turns its clicks and one-off events into navigation. The
 * public DashboardScreen gets a DashboardViewModel from a Koin scope and collects its UI state as
 * Compose state. While the lifecycle is at least STARTED, it also collects the view model's event
 * flow and maps each event to a navigator call or a failure snackbar. It then passes the state,
 * with the view model as contract, to a stateless overload. That overload draws the title bar and
 * switches between loading, error and loaded content. DashboardContent lays out the loaded cards
 * in a scrolling column under pull-to-refresh, and the previews drive the stateless overload with
 * sample states.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.ZestPullToRefresh
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.MySchedule
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.NextShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.OpenShifts
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState.Loaded.NextShiftUiState
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailableShiftsScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.DashboardDemoScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.MyScheduleScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftRequestsScreenDestination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Start destination of the root nav graph. It wires the view model to the navigator and snackbar
 * host, then delegates all drawing to the private overload below.
 */
@RootNavGraph(start = true)
@Composable
fun DashboardScreen(
    navigator: ScreenNavigator,
) {
    val koinScope = if (DashboardViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model is looked up in the scope picked above, so its lifetime follows that scope
    // rather than this screen alone.
    val viewModel: DashboardViewModel = koinViewModel(scope = koinScope)
    // Collection pauses when the lifecycle drops below STARTED, and each new state value
    // recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val snackbarHostState = LocalSnackbarHostState.current

    // Events are one-off actions kept apart from uiState, so a navigation or snackbar is handled
    // once instead of being replayed on every recomposition.
    val uiEvents = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the collector restarts only if the view model hands out a
    // different flow. repeatOnLifecycle cancels collection when the screen stops and starts it
    // again on STARTED, so no navigation is attempted while the screen is in the background.
    LaunchedEffect(uiEvents) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { event ->
                launch {
                    when (event) {
                        is DashboardViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is DashboardViewModel.UiEvent.NavigateToNextShift -> navigator.navigate(
                            ShiftDetailScreenDestination(event.shiftType, event.shiftId),
                        )

                        is DashboardViewModel.UiEvent.NavigateToMySchedule -> navigator.navigate(MyScheduleScreenDestination)
                        is DashboardViewModel.UiEvent.NavigateToShiftRequests -> navigator.navigate(ShiftRequestsScreenDestination)
                        is DashboardViewModel.UiEvent.NavigateToAvailableShifts -> navigator.navigate(AvailableShiftsScreenDestination)
                        is DashboardViewModel.UiEvent.NavigateToAvailability -> navigator.navigate(AvailabilityScreenDestination)
                        is DashboardViewModel.UiEvent.ShowErrorSnackbar -> snackbarHostState.showLegacyPctySnackbar(
                            event.message.asString(context),
                            PctyLegacySnackbarType.Failure,
                        )
                    }
                }
            }
        }
    }

    // The view model doubles as the contract, so every click in the stateless UI goes straight to
    // it. Only onBackClick is handled here, and it opens the demo screen.
    DashboardScreen(
        state = state,
        contract = viewModel,
        onBackClick = { navigator.navigate(DashboardDemoScreenDestination) },
    )
}

/**
 * Stateless overload shared by the route and the previews. showBackButton controls only the
 * trailing icon; the leading back button is always shown and calls contract.onBackButtonClick.
 */
@Composable
private fun DashboardScreen(
    state: UiState,
    contract: DashboardContract,
    onBackClick: () -> Unit,
    showBackButton: Boolean = true,
) {
    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(
                    stringResource(R.string.scheduling_dashboard_title),
                ),
                leading = { PctyBackButton(contract::onBackButtonClick) },
                trailing = {
                    if (showBackButton) {
                        // This menu icon, not the leading back button, is what calls onBackClick,
                        // which in the route navigates to the demo destination.
                        IconButton(onBackClick) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_menu_32),
                                contentDescription = null,
                                tint = colors.content.secondary,
                            )
                        }
                    }
                },
            )
        },
    ) {
        // Loading and Error replace the whole body, while Loaded keeps content on screen and shows
        // refresh progress separately through isRefreshing.
        when (state) {
            is UiState.Loading -> DashboardScreenLoading()
            is UiState.Error -> PctyErrorContent(onRetryButtonClick = contract::onRetryClick)
            is UiState.Loaded -> {
                DashboardContent(
                    loaded = state,
                    contract = contract,
                )
            }
        }
    }
}

/**
 * This takes a DashboardContentContract, yet the overload above passes its DashboardContract here.
 * That compiles only because a DashboardContract can be used as a DashboardContentContract.
 */
@Composable
internal fun DashboardContent(
    loaded: UiState.Loaded,
    contract: DashboardContentContract,
) {
    // Pull-to-refresh reports through contract.onRefresh. The indicator follows
    // loaded.isRefreshing, so the cards stay visible during a refresh instead of switching to the
    // Loading state.
    ZestPullToRefresh(
        isRefreshing = loaded.isRefreshing,
        onRefresh = contract::onRefresh,
    ) {
        DashboardContentWrapper {
            // Hidden draws nothing, so MySchedule becomes the first card. In the Shown branch the
            // smart cast gives access to the shift's id for the click.
            when (loaded.nextShift) {
                is NextShiftUiState.Hidden -> {}

                is NextShiftUiState.Shown -> {
                    // The extra top padding is added only to this card, because it is the first
                    // child of the column whenever it is shown.
                    NextShift(
                        nextShift = loaded.nextShift,
                        onClick = { contract.onNextShiftClick(loaded.nextShift.id) },
                        modifier = Modifier.padding(top = spacing.space_xs),
                    )
                }
            }

            MySchedule(
                uiState = loaded.summary,
                onClick = contract::onMyScheduleClick,
            )

            // The arguments are positional in the order count, available-shifts flag, requests
            // click, available-shifts click, so reordering OpenShifts' parameters would silently
            // mismatch them.
            if (loaded.showOpenShiftsSection) {
                OpenShifts(
                    loaded.shiftRequestCount,
                    loaded.showAvailableShifts,
                    contract::onShiftRequestsClick,
                    contract::onAvailableShiftsClick,
                )
            }

            if (loaded.showAvailability) {
                Availability(onClick = contract::onAvailabilityClick)
            }

            // spacedBy also puts a gap before this spacer, so the space after the last card is
            // space_xl for the arrangement plus space_xl for the height, twice space_xl in total.
            Spacer(
                modifier = Modifier.height(spacing.space_xl),
            )
        }
    }
}

@Composable
fun DashboardContentWrapper(
    content: @Composable ColumnScope.() -> Unit,
) {
    // Padding comes before verticalScroll, so the horizontal inset stays fixed around the scroll
    // viewport. spacedBy sets the space_xl gap between cards, so the cards themselves need no
    // margins.
    Column(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

/**
 * Each preview wraps the stateless overload in the legacy theme and changes one argument of
 * preview(), with a no-op back click, so one dashboard variant is shown at a time.
 */
@Preview
@Composable
fun DashboardScreenPreview() {
    LegacyBrivivioTheme {
        DashboardScreen(state = preview(), contract = previewDashboardContract(), onBackClick = {})
    }
}

@Preview
@Composable
fun DashboardScreenWithoutOpenShiftsSectionPreview() {
    LegacyBrivivioTheme {
        DashboardScreen(state = preview(showOpenShiftsSection = false), contract = previewDashboardContract(), onBackClick = {})
    }
}

@Preview
@Composable
fun DashboardScreenWithoutAvailableShiftsPreview() {
    LegacyBrivivioTheme {
        DashboardScreen(state = preview(showAvailableShifts = false), contract = previewDashboardContract(), onBackClick = {})
    }
}

@Preview
@Composable
fun DashboardScreenWithoutShiftRequestsPreview() {
    LegacyBrivivioTheme {
        // A count of zero shows the open-shifts section with no pending requests, as opposed to
        // hiding the whole section.
        DashboardScreen(state = preview(shiftRequestCount = 0), contract = previewDashboardContract(), onBackClick = {})
    }
}

@Preview
@Composable
fun DashboardScreenRefreshingPreview() {
    LegacyBrivivioTheme {
        // Shows the loaded content with the pull-to-refresh indicator active.
        DashboardScreen(state = preview(isRefreshing = true), contract = previewDashboardContract(), onBackClick = {})
    }
}

@Preview
@Composable
fun DashboardScreenLoadingPreview() {
    LegacyBrivivioTheme {
        DashboardScreen(state = preview(isLoading = true), contract = previewDashboardContract(), onBackClick = {})
    }
}

@Preview
@Composable
fun DashboardScreenErrorPreview() {
    LegacyBrivivioTheme {
        DashboardScreen(state = preview(isError = true), contract = previewDashboardContract(), onBackClick = {})
    }
}
