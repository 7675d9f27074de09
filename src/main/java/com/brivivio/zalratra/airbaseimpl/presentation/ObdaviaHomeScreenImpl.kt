/*
 * Renders the home screen by resolving a view model and collecting its UI state with lifecycle
 * awareness. While the screen is started, the view model's events are routed to the navigator. The
 * state and the view-model callbacks go down to a content tree that takes no view model. That tree
 * wraps everything in a scaffold with a profile action in the top bar and cross-fades between
 * loading, error and loaded layouts. The error and loaded layouts share a pull-to-refresh
 * scrolling column whose refreshing flag comes from the state. The shimmer, toolbar, tasks card
 * and account switch card are obtained through scoped injection rather than built here.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.accountswitch.AccountSwitchProvider
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaHomeViewModel.UiState
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeapi.presentation.HomeComponentProvider
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState

/**
 * Entry point that connects the view model to the screen: state flows down into
 * ObdaviaHomeScreenContent, user actions flow back as view-model method references, and events
 * flow out to screenNavigator.
 */
@Composable
fun ObdaviaHomeScreenImpl(
    screenNavigator: ScreenNavigator,
) {
    val viewModel = scopedKoinViewModel<ObdaviaHomeViewModel>()
    // The by delegate makes every read of uiState a snapshot read, so a new state emitted by the
    // view model recomposes this function and everything below it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Events are only collected while the screen is at least started.
    val uiEvent = viewModel.uiEvent
    // Read here in composition because the LaunchedEffect block is a plain suspend lambda and
    // cannot read composition locals itself.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow instance. Each event is turned into a navigation as it arrives.
    LaunchedEffect(uiEvent) {
        // Suspends until the lifecycle is destroyed; the block is cancelled whenever the lifecycle
        // drops below STARTED and launched again on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The observer is built and invoked with the repeatOnLifecycle scope, so any coroutine
            // it starts in that scope is cancelled when the screen stops.
            ObdaviaHomeScreenEventsObserver(uiEvent, screenNavigator)(this)
        }
    }

    // Passing method references instead of the view model keeps the content functions independent
    // of the view model type, as the previews below rely on.
    ObdaviaHomeScreenContent(
        uiState = uiState,
        navigator = screenNavigator,
        onAccountSwitchCardClick = viewModel::onAccountSwitchCardClick,
        onProfileButtonClick = viewModel::onProfileButtonClick,
        onPullToRefresh = viewModel::onPullToRefresh,
        onRetryConnectionButtonClick = viewModel::onRetryConnectionButtonClick,
        onRetryButtonClick = viewModel::onRetryButtonClick,
        onEditChipsClick = viewModel::onEditChipsClick,
        onChipClick = viewModel::onChipClick,
        onViewAllTasksButtonClick = viewModel::onViewAllTasksButtonClick
    )
}

/**
 * Stateless screen body: it draws the scaffold and chooses a layout from the subtype of uiState,
 * forwarding each callback to the layout that owns the matching control.
 */
@Composable
private fun ObdaviaHomeScreenContent(
    uiState: UiState,
    navigator: ScreenNavigator,
    onAccountSwitchCardClick: () -> Unit,
    onProfileButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onRetryConnectionButtonClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onEditChipsClick: () -> Unit,
    onChipClick: (QuickActionItemUiState) -> Unit,
    onViewAllTasksButtonClick: () -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                endAction = {
                    PctyProfileTopBarActionIcon(
                        onClick = onProfileButtonClick,
                        enabled = true,
                        modifier = Modifier.testTag(HomeTestIds.profileButton)
                    )
                }
            )
        },
        navigator = navigator,
        backgroundColor = legacyGraphite300
    ) {
        // contentKey uses only the state's class, so the fade runs only when the state switches
        // between Loading, Error and Loaded. For example, Loaded with isRefreshing false followed
        // by Loaded with isRefreshing true keeps the same key and recomposes in place. The
        // lambda's own uiState must be used below, because during a fade the outgoing content is
        // drawn with the old state.
        AnimatedContent(
            targetState = uiState,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            contentKey = { state ->
                state::class
            },
            label = "screen content",
        ) { uiState ->
            when (uiState) {
                is UiState.Loading -> {
                    // The provider is resolved in composition each time this branch is shown.
                    scopedKoinInject<HomeComponentProvider>().HomeScreenShimmer(
                        true,
                        modifier = Modifier.padding(top = spacing.space_xl),
                    )
                }

                is UiState.Error -> ErrorContent(
                    e = uiState,
                    onRefresh = onPullToRefresh,
                    onRetryConnection = onRetryConnectionButtonClick,
                    onRetry = onRetryButtonClick,
                )

                is UiState.Loaded -> LoadedContent(
                    loaded = uiState,
                    provider = scopedKoinInject<HomeComponentProvider>(),
                    onRefresh = onPullToRefresh,
                    onEditChipsClick = onEditChipsClick,
                    onChipClick = onChipClick,
                    onViewAllTasksButtonClick = onViewAllTasksButtonClick,
                ) {
                    // Supplied as the content slot of LoadedContent, which draws it only when
                    // isAccountSwitchVisible is true.
                    scopedKoinInject<AccountSwitchProvider>().AccountSwitchCard(
                        navigator = navigator,
                        onClick = onAccountSwitchCardClick,
                        modifier = Modifier
                            .padding(horizontal = spacing.space_xl)
                            .padding(bottom = spacing.space_xl),
                    )
                }
            }
        }
    }
}

/**
 * Error layout with a single banner chosen from the error state, kept pull-to-refreshable so the
 * user can retry by pulling as well as by the banner buttons.
 */
@Composable
private fun ErrorContent(
    e: UiState.Error,
    onRefresh: () -> Unit,
    onRetryConnection: () -> Unit,
    onRetry: () -> Unit,
) {
    RefreshableColumn(
        refreshing = e.isRefreshing,
        onRefresh = onRefresh,
    ) {
        // Branch order sets priority: being offline outranks emergency mode, so isOnline false
        // with isInEmergencyMode true shows the disconnected banner. The explicit == false means a
        // null isOnline, if the type allows one, does not count as offline and falls through.
        when {
            // The disconnected banner calls onRetryConnection, while the generic error banner's
            // button below calls onRetry; the two stay separate view-model actions.
            e.isOnline == false -> PctyDisconnectedBanner(onRetryClick = onRetryConnection)
            e.isInEmergencyMode -> PctyEmergencyModeBanner()
            else -> PctyBanner(
                leadingIcon = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
                message = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_banner_error),
                backgroundColor = legacyErrorMediumRed,
                contentColor = legacyWhite,
                button = {
                    OutlinedButton(
                        text = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                        onClick = onRetry
                    )
                }
            )
        }

        // Spacing below whichever banner was chosen.
        Spacer(modifier = Modifier.height(spacing.space_xl))
    }
}

/**
 * Loaded layout, stacked top to bottom: collapsing toolbar, optional emergency banner, optional
 * account switch slot, optional tasks card.
 */
@Composable
private fun LoadedContent(
    loaded: UiState.Loaded,
    provider: HomeComponentProvider,
    onRefresh: () -> Unit,
    onEditChipsClick: () -> Unit,
    onChipClick: (QuickActionItemUiState) -> Unit,
    onViewAllTasksButtonClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    RefreshableColumn(
        refreshing = loaded.isRefreshing,
        onRefresh = onRefresh,
    ) {
        // Arguments are positional, so their order must match the provider's signature;
        // animateContentSize animates the toolbar when its measured size changes, such as when the
        // chip list changes.
        provider.CollapsingToolbar(
            loaded.welcomeTitle.asString(),
            loaded.canEditChips,
            onChipClick,
            onEditChipsClick,
            Modifier
                .animateContentSize()
                .fillMaxWidth(),
            loaded.homePageChips,
            legacyGraphite1300,
            !loaded.isInEmergencyMode,
        )

        // The emergency banner sits between the toolbar and the account switch card, followed by
        // its own spacer.
        if (loaded.isInEmergencyMode) {
            PctyEmergencyModeBanner()
            Spacer(modifier = Modifier.height(spacing.space_xl))
        }

        if (loaded.isAccountSwitchVisible) {
            content()
        }

        // When taskCardUiState is null, the tasks card is omitted entirely rather than drawn
        // empty.
        loaded.taskCardUiState?.let { state ->
            provider.TasksCard(
                state,
                onViewAllTasksButtonClick,
                Modifier,
            )
        }
    }
}

/**
 * Shared wrapper that adds pull-to-refresh to a vertically scrolling column.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RefreshableColumn(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {
    // refreshing comes from the UI state, so the indicator keeps spinning after a pull until the
    // view model emits a state with the flag cleared; onRefresh only triggers the request.
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = onRefresh,
    )

    // A Box lets the indicator overlay the column instead of taking space in the layout.
    Box(
        modifier = Modifier
            .pullRefresh(state),
    ) {
        // The vertical scroll passes drag deltas to pullRefresh through nested scrolling, and
        // fillMaxSize lets a pull start anywhere on the screen even when the content is short.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            content()
        }
        // Declared after the column so it is drawn on top of the content, aligned to the top
        // center.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Preview of the generic error banner: online and not in emergency mode, so the red retry banner
 * is chosen.
 */
@Preview
@Composable
private fun ObdaviaHomeErrorContentPreview() {
    LegacyBrivivioTheme {
        ErrorContent(
            e = UiState.Error(
                isOnline = true,
                isInEmergencyMode = false,
                isRefreshing = false,
                isProfileBadgeVisible = false,
            ),
            onRefresh = {},
            onRetryConnection = {},
            onRetry = {},
        )
    }
}

/**
 * Preview of the emergency-mode case, which shows the emergency banner because isOnline is true.
 */
@Preview
@Composable
private fun ObdaviaHomeErrorContentEmergencyModePreview() {
    LegacyBrivivioTheme {
        ErrorContent(
            e = UiState.Error(
                isOnline = true,
                isInEmergencyMode = true,
                isRefreshing = false,
                isProfileBadgeVisible = false,
            ),
            onRefresh = {},
            onRetryConnection = {},
            onRetry = {},
        )
    }
}
