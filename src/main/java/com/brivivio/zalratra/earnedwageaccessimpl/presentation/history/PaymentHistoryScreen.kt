/*
 * Renders the earned wage access payment history screen with Jetpack Compose. The public entry
 * point resolves PaymentHistoryViewModel through Koin and collects its UI state in a
 * lifecycle-aware way. While the screen is at least started, it hands the view model's event
 * stream and the navigator to collectEvents. The private overload holds no state: it picks the
 * loading shimmer, the loaded list or empty message, or the error view from UiState, and routes
 * user actions back as callbacks. Pull-to-refresh and the error retry button both call the same
 * retry callback.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.PaymentHistoryStateHandler.UiState
import kotlinx.collections.immutable.persistentListOf
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
public fun PaymentHistoryScreen(navigator: ScreenNavigator) {
    // Picks the Koin scope the view model is resolved in
    val koinScope: Scope = if (PaymentHistoryViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when the composition provides no ViewModelStoreOwner, so this
    // screen must be hosted where one is set.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is resolved against the owner's view model store, so recompositions within
    // the same owner reuse one instance rather than building a new one each time.
    val viewModel: PaymentHistoryViewModel = resolveViewModel(
        PaymentHistoryViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null
    )

    // Collection pauses when the lifecycle drops below STARTED and resumes afterwards, so state is
    // not collected while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event stream, so the effect restarts only if the view model exposes a different
    // stream object.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the block on each stop and relaunches it on each start, so
        // nothing is collected from the event stream while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectEvents(uiEvent, navigator)
        }
    }

    PaymentHistoryScreen(
        state = uiState,
        onBackButtonClick = viewModel::onBackButtonClick,
        onRetryButtonClick = viewModel::onRetryButtonClick,
        onItemClick = viewModel::onItemClick
    )
}

/**
 * Takes its state and callbacks as plain parameters, which lets the previews drive it with fixed
 * states and no view model.
 */
@Composable
private fun PaymentHistoryScreen(
    state: UiState,
    onBackButtonClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onItemClick: (PaymentHistoryItemUi) -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(
                    text = stringResource(R.string.employee_wage_access_payment_history_title)
                ),
                leading = { PctyBackButton(onBackButtonClick) }
            )
        },
        bottomBar = {
            if (state is UiState.Loaded) {
                // The button dock appears only with loaded data, not while loading or on error.
                PctyButtonDock(buttons = ComposableSingletonsPaymentHistoryScreen.buttonDockContent)
            }
        },
        backgroundColor = colors.background.primary
    ) {
        // The error view's retry uses the same callback that pull-to-refresh triggers in the
        // loaded state.
        when (state) {
            UiState.Loading -> LoadingContent()
            is UiState.Loaded -> LoadedContent(state, onRetryButtonClick, onItemClick)
            is UiState.Error -> PctyErrorContent(onRetryButtonClick)
        }
    }
}

@Composable
internal fun LoadedContent(
    loaded: UiState.Loaded,
    onRetryButtonClick: () -> Unit,
    onItemClick: (PaymentHistoryItemUi) -> Unit
) {
    // The Box lets the refresh indicator overlay the top of either the list or the empty state.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // refreshing is always false, so the indicator only follows the drag and never stays
        // spinning while the retry runs; releasing past the threshold calls onRetryButtonClick.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = false,
            onRefresh = onRetryButtonClick
        )

        // An empty list still counts as Loaded and shows the empty message, which can still be
        // pulled to refresh.
        if (loaded.items.isEmpty()) {
            EmptyState(pullRefreshState)
        } else {
            LazyColumn(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .padding(horizontal = spacing.space_xl)
            ) {
                // Rows are keyed by id, so ids must be unique within the list, since lazy lists
                // reject duplicate keys. Stable keys also keep each row's state attached to its
                // item when the list changes.
                items(loaded.items, key = { item -> item.id }) { item ->
                    PaymentHistoryItem(item = item, onItemClick = onItemClick)
                }
            }
        }

        // Drawn after the content so it sits on top, centred on the top edge.
        PullRefreshIndicator(
            refreshing = false,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun PaymentHistoryItem(item: PaymentHistoryItemUi, onItemClick: (PaymentHistoryItemUi) -> Unit) {
    // The whole row is clickable and passes its own item back, showing the date as heading, the
    // status as paragraph, and the amount and a chevron as trailing content.
    PctyListItem(
        heading = item.date,
        onClick = { onItemClick(item) },
        paragraph = item.status,
        trailing = {
            Text(
                text = item.amount,
                modifier = Modifier.shimmerable(),
                style = typography.label.base
            )

            PctyIcon(
                PctyButtonIcon.Zest(ZestIcon.ChevronRight),
                modifier = Modifier.shimmerable(),
                size = PctyIconSize.Xl,
                color = colors.content.tertiary
            )
        }
    )
}

@Composable
private fun EmptyState(pullRefreshState: PullRefreshState) {
    // verticalScroll makes the column scrollable, so the pullRefresh modifier receives nested
    // scroll drags; without it a short empty state could not be pulled to refresh.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PctyFeaturedIcon(
            icon = ZestIcon.Currency,
            color = PctyFeaturedIconColor.Teal,
            size = PctyFeaturedIconSize.Large
        )

        Text(
            text = stringResource(R.string.employee_wage_access_payment_history_empty_state),
            modifier = Modifier.padding(top = spacing.space_3xl),
            style = typography.heading.xSmall
        )
    }
}

@Composable
private fun LoadingContent() {
    // With isLoading set to true, elements marked shimmerable, such as the amount and chevron in
    // each row, render as shimmer placeholders.
    ShimmerProvider(isLoading = true, content = { PaymentHistoryLoadingComposable() })
}

/**
 * Placeholder rows drawn under the shimmer while the history loads, with no-op callbacks.
 */
@Composable
private fun PaymentHistoryLoadingComposable() {
    LoadedContent(PreviewData.loadingUiState, {}, {})
}

@Composable
internal fun PaymentHistoryLoadedPreview() {
    PaymentHistoryScreen(
        PreviewData.loadedUiState,
        onBackButtonClick = {},
        onRetryButtonClick = {},
        onItemClick = {}
    )
}

@Composable
internal fun PaymentHistoryLoadingPreview() {
    // Shows the shimmer over the sample rows, with no button dock, since the dock appears only in
    // the loaded state.
    PaymentHistoryScreen(
        UiState.Loading,
        onBackButtonClick = {},
        onRetryButtonClick = {},
        onItemClick = {}
    )
}

@Composable
internal fun PaymentHistoryEmptyPreview() {
    // An empty persistent list takes the Loaded branch into EmptyState, not the loading or error
    // view.
    PaymentHistoryScreen(
        UiState.Loaded(persistentListOf()),
        onBackButtonClick = {},
        onRetryButtonClick = {},
        onItemClick = {}
    )
}
