/*
 * Renders the retirement home screen from a view model's UI state, picking a loading, error or
 * loaded layout. The entry composable gets the view model and collects its state with lifecycle
 * awareness. It passes year-picker results back through onApplyFilter and sends one-shot events to
 * RetirementHomeEventHandler only while the screen is started. The loaded layout wraps a
 * collapsible provider header and a lazy list of sections in a pull-to-refresh box, then draws a
 * transparent toolbar last so it sits over the header. View-model methods are passed down as
 * callbacks, so the private composables only read state and report clicks.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.RetirementTestIds
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import com.brivivio.zalratra.retirementimpl.presentation.components.CollapsibleHeaderLayout
import com.brivivio.zalratra.retirementimpl.presentation.components.ProviderHeader
import com.brivivio.zalratra.retirementimpl.presentation.components.RecentDeposits
import com.brivivio.zalratra.retirementimpl.presentation.components.RetirementPlans
import com.brivivio.zalratra.retirementimpl.presentation.components.YearToDateContributions
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.YearPickerScreenDestination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Used both as the header's pinned height and as extra top padding inside the header, so header
 * content starts below the toolbar that overlays it; changing it moves both together.
 */
val topBarHeight = 64.dp

/**
 * Start destination of the root graph; the result recipient delivers the YearFilter chosen on the
 * year picker screen.
 */
@RootNavGraph(start = true)
@Composable
fun RetirementHomeScreen(
    navigator: ScreenNavigator,
    yearPickerScreenResult: ResultRecipient<YearPickerScreenDestination, YearFilter>,
) {
    // Obtained through scopedKoinViewModel; every callback below routes to this instance.
    val model = scopedKoinViewModel<RetirementHomeViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // last state is kept but not updated while stopped.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // A canceled picker maps to null and the let block is skipped, so backing out of the picker
    // leaves the current filter alone; only a returned value reaches onApplyFilter.
    yearPickerScreenResult.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> null
            is NavResult.Value -> result.value
        }?.let {
            model.onApplyFilter(it)
        }
    }

    val context = LocalContext.current
    // The lifecycle is read here because repeatOnLifecycle must be called on a Lifecycle from
    // inside the coroutine.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the screen is at least started
    LaunchedEffect(model.uiEvent) {
        // Keyed on the event flow, the effect restarts only if the model exposes a different flow
        // instance; repeatOnLifecycle cancels the inner collection on stop and relaunches it on
        // the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event gets a fresh handler built with the current navigator and context.
            model.uiEvent.collect { event ->
                RetirementHomeEventHandler(event, navigator, context).handle()
            }
        }
    }

    // Copying the delegated uiState into a local val lets the Loaded branch smart-cast, so state
    // can be passed as UiState.Loaded.
    when (val state = uiState) {
        // Loading and Error share the same navigation and back callbacks; only the error layout
        // also gets a retry action.
        RetirementHomeViewModel.UiState.Loading -> RetirementHomeLoadingContent(
            onNavigateRequest = { navigator.navigate(it) },
            onBackClick = model::onBackButtonClick,
        )

        is RetirementHomeViewModel.UiState.Error -> RetirementHomeErrorContent(
            onNavigateRequest = { navigator.navigate(it) },
            onBackClick = model::onBackButtonClick,
            onRetryButtonClick = model::onRetryClick,
        )

        is RetirementHomeViewModel.UiState.Loaded -> RetirementHomeContent(
            navigate = { navigator.navigate(it) },
            onBackClick = model::onBackButtonClick,
            onContributionRateInfoClick = model::onContributionRateInfoClick,
            onFilterClick = model::onFilterClick,
            onProviderButtonClick = model::onProviderButtonClick,
            onProviderLogoClick = model::onProviderLogoClick,
            onFilterResetClick = model::onFilterResetClick,
            onRefresh = model::onRefresh,
            onViewAllDepositsClick = model::onViewAllDepositsClick,
            state = state,
        )
    }
}

/**
 * The pull-refresh APIs used below require the ExperimentalMaterialApi opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RetirementHomeContent(
    navigate: (DestinationTo.AiAssistant.Root) -> Unit,
    onBackClick: () -> Unit,
    onContributionRateInfoClick: () -> Unit,
    onFilterClick: () -> Unit,
    onFilterResetClick: () -> Unit,
    onProviderButtonClick: (String) -> Unit,
    onProviderLogoClick: (String) -> Unit,
    onRefresh: () -> Unit,
    onViewAllDepositsClick: () -> Unit,
    state: RetirementHomeViewModel.UiState.Loaded,
) {
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The indicator shows while state.isRefreshing is true, and pulling past the threshold
        // calls onRefresh.
        val refreshState = rememberPullRefreshState(
            refreshing = state.isRefreshing,
            onRefresh = onRefresh,
        )

        // The Box stacks the collapsible layout and the toolbar; the toolbar is declared after it,
        // so it is drawn on top.
        Box(
            Modifier.pullRefresh(refreshState),
            contentAlignment = Alignment.TopStart,
        ) {
            // The header receives collapse progress and stays pinned at topBarHeight. When
            // header.deeplink is null, onIconClick is null; otherwise the logo click passes that
            // URL to onProviderLogoClick.
            CollapsibleHeaderLayout(
                collapsibleContent = { progress ->
                    ProviderHeader(
                        state = state.header,
                        collapse = progress,
                        extraTopPadding = topBarHeight,
                        onIconClick = state.header.deeplink?.let { url -> { onProviderLogoClick(url) } },
                    )
                },
                pinnedHeight = topBarHeight,
                modifier = Modifier.fillMaxSize(),
            ) {
                // This inner Box lets the refresh indicator overlay the top center of the list
                // instead of pushing it down.
                Box(contentAlignment = Alignment.TopStart) {
                    // Items are separated by space_xl, and bottom padding of the same size keeps
                    // the last section off the screen edge.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag(RetirementTestIds.retirementHomeScrollableContainer),
                        contentPadding = PaddingValues(bottom = spacing.space_xl),
                        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                    ) {
                        // With the picker Visible, the chip label is the selected option's title
                        // resolved through asString; with Gone, the item emits nothing.
                        item {
                            when (val pickerState = state.yearPickerState) {
                                is RetirementHomeViewModel.UiState.Loaded.YearPickerState.Visible ->
                                    Filter(
                                        onClick = onFilterClick,
                                        onResetClick = onFilterResetClick,
                                        label = pickerState.selectedOption.title.asString(),
                                    )

                                is RetirementHomeViewModel.UiState.Loaded.YearPickerState.Gone -> Unit
                            }
                        }
                        item {
                            // The provider button callback receives a String, which is forwarded
                            // unchanged to onProviderButtonClick.
                            YearToDateContributions(
                                modifier = Modifier.padding(horizontal = spacing.space_xl),
                                state = state.yearToDateContributions,
                                onInfoClick = onContributionRateInfoClick,
                                onProviderButtonClick = onProviderButtonClick,
                            )
                        }
                        item {
                            RetirementPlans(
                                state = state.retirementPlans,
                                modifier = Modifier.padding(horizontal = spacing.space_xl),
                            )
                        }
                        // Recent deposits come last and expose the view-all action.
                        item {
                            RecentDeposits(
                                modifier = Modifier.padding(horizontal = spacing.space_xl),
                                state = state.recentDeposits,
                                onViewAllDepositsClick = onViewAllDepositsClick,
                            )
                        }
                    }
                    // Declared after the list, so it draws over the list content; it shares
                    // refreshing and refreshState with the pullRefresh modifier so both agree.
                    PullRefreshIndicator(
                        refreshing = state.isRefreshing,
                        state = refreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                }
            }
            // The title and back icon take the header palette's text color so they stay readable
            // over the header behind the transparent toolbar.
            RetirementHomeToolbar(
                color = state.header.headerPalette.textColor,
                onNavigateRequest = navigate,
                onBackClick = onBackClick,
            )
        }
    }
}

/**
 * Full-width bar on a graphite background: the chip is always drawn selected and opens the picker
 * through onClick, while the tertiary button calls onResetClick.
 */
@Composable
private fun Filter(
    onClick: () -> Unit,
    onResetClick: () -> Unit,
    label: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyGraphite200)
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        PctyFilterChip(
            text = label,
            selected = true,
            onClick = onClick,
            leadingIcon = {
                Icon(Icons.Default.ArrowDropDown, contentDescription = null)
            },
            modifier = Modifier.testTag(RetirementTestIds.retirementHomeFilterChip),
        )
        PctyButton(
            text = stringResource(R.string.retirement_home_filter_reset),
            type = PctyButtonType.Common.Tertiary,
            onClick = onResetClick,
        )
    }
}

/**
 * The background is transparent so the header shows through. The title and back icon use the given
 * color, but the AI assistant button always uses the theme's surface color and launches with the
 * Retirement context and no actions.
 */
@Composable
fun RetirementHomeToolbar(
    color: Color,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    onBackClick: () -> Unit,
) {
    PctyTopBar(
        backgroundColor = Color.Transparent,
        title = {
            PctyTopBarTextLabel(stringResource(R.string.retirement_home_title), color = color)
        },
        titleAlignment = Alignment.CenterStart,
        navigationIcon = { PctyTopBarBackButton(onClick = onBackClick, tint = color) },
        actions = {
            PctyAiAssistantButton(
                onNavigateRequest = onNavigateRequest,
                launchContext = AiAssistantLaunchContext.Retirement,
                action = null,
                secondaryAction = null,
                color = MaterialTheme.colors.surface,
            )
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Renders the filter bar inside the legacy theme with a fixed label and no-op callbacks.
 */
@Composable
private fun Preview() {
    LegacyBrivivioTheme {
        Filter(
            onClick = {},
            onResetClick = {},
            label = "Year",
        )
    }
}
